package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * An internal target holding its id and the id's label.
 */
public class DefaultSpikeInternalTarget implements SpikeInternalTarget {

	private final String fId;
	private final String fIdLabel;

	/**
	 * @param id String the target's id.
	 * @param idLabel String the label of the id.
	 */
	public DefaultSpikeInternalTarget(String id, String idLabel) {
		fId = id;
		fIdLabel = idLabel;
	}

	public String getSpikeId() {
		return fId;
	}

	public String getSpikeIdPropertyName() {
		return fIdLabel;
	}
}
