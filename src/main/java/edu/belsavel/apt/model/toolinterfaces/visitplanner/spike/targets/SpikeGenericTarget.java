package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A science target given by a description rather than a position.
 */
public interface SpikeGenericTarget extends SpikeScienceTarget {

	String SPIKE_DESCRIPTION_PROPERTY_NAME = "Description";

	/** Get the description, non-empty.  */
	String getSpikeDescription();

	/** Get the label of the description, or null for its constant.  */
	String getSpikeDescriptionPropertyName();
}
