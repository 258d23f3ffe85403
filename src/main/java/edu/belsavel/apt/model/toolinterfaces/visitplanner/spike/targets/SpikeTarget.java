package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A target of a Spike visit. Any getter may throw VpDataUnavailableException.
 */
public interface SpikeTarget {

	String SPIKE_ID_PROPERTY_NAME = "Id";

	/** Get the target's id, non-empty.  */
	String getSpikeId();

	/** Get the label of the id property, or null for SPIKE_ID_PROPERTY_NAME.  */
	String getSpikeIdPropertyName();
}
