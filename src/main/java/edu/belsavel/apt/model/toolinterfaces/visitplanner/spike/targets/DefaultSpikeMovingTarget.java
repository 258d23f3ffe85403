package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A moving target holding its values and their labels.
 */
public class DefaultSpikeMovingTarget implements SpikeMovingTarget {

	private final String fId;
	private final int fNumber;
	private final String fLevel1;
	private final String fLevel2;
	private final String fLevel3;
	private final String fIdLabel;
	private final String fNumberLabel;
	private final String fLevel1Label;
	private final String fLevel2Label;
	private final String fLevel3Label;

	/**
	 * Create a moving target: the values, then their labels in the same order.
	 * @param id String the target's id.
	 * @param number int the target's number.
	 * @param level1 String the first level, e.g. "STD=JUPITER".
	 * @param level2 String the second level, may be empty.
	 * @param level3 String the third level, may be empty.
	 */
	public DefaultSpikeMovingTarget(String id, int number, String level1, String level2, String level3,
			String idLabel, String numberLabel, String level1Label, String level2Label, String level3Label) {
		fId = id;
		fNumber = number;
		fLevel1 = level1;
		fLevel2 = level2;
		fLevel3 = level3;
		fIdLabel = idLabel;
		fNumberLabel = numberLabel;
		fLevel1Label = level1Label;
		fLevel2Label = level2Label;
		fLevel3Label = level3Label;
	}

	public String getSpikeId() {
		return fId;
	}

	public String getSpikeIdPropertyName() {
		return fIdLabel;
	}

	public int getSpikeNumber() {
		return fNumber;
	}

	public String getSpikeNumberPropertyName() {
		return fNumberLabel;
	}

	public String getSpikeLevel1() {
		return fLevel1;
	}

	public String getSpikeLevel1PropertyName() {
		return fLevel1Label;
	}

	public String getSpikeLevel2() {
		return fLevel2;
	}

	public String getSpikeLevel2PropertyName() {
		return fLevel2Label;
	}

	public String getSpikeLevel3() {
		return fLevel3;
	}

	public String getSpikeLevel3PropertyName() {
		return fLevel3Label;
	}
}
