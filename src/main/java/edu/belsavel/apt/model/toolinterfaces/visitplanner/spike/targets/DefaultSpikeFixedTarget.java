package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A fixed target holding its values and their labels.
 */
public class DefaultSpikeFixedTarget implements SpikeFixedTarget {

	private final String fId;
	private final int fNumber;
	private final double fJ2000DecDegrees;
	private final double fJ2000RaDegrees;
	private final String fIdLabel;
	private final String fNumberLabel;
	private final String fJ2000DecDegreesLabel;
	private final String fJ2000RaDegreesLabel;

	/**
	 * Create a fixed target: the values, then their labels in the same order.
	 * @param id String the target's id.
	 * @param number int the target's number.
	 * @param j2000DecDegrees double the J2000 declination in degrees.
	 * @param j2000RaDegrees double the J2000 right ascension in degrees.
	 */
	public DefaultSpikeFixedTarget(String id, int number, double j2000DecDegrees, double j2000RaDegrees,
			String idLabel, String numberLabel, String j2000DecDegreesLabel, String j2000RaDegreesLabel) {
		fId = id;
		fNumber = number;
		fJ2000DecDegrees = j2000DecDegrees;
		fJ2000RaDegrees = j2000RaDegrees;
		fIdLabel = idLabel;
		fNumberLabel = numberLabel;
		fJ2000DecDegreesLabel = j2000DecDegreesLabel;
		fJ2000RaDegreesLabel = j2000RaDegreesLabel;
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

	public double getSpikeJ2000DecDegrees() {
		return fJ2000DecDegrees;
	}

	public String getSpikeJ2000DecDegreesPropertyName() {
		return fJ2000DecDegreesLabel;
	}

	public double getSpikeJ2000RaDegrees() {
		return fJ2000RaDegrees;
	}

	public String getSpikeJ2000RaDegreesPropertyName() {
		return fJ2000RaDegreesLabel;
	}
}
