package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A numbered target of the proposal's science.
 */
public interface SpikeScienceTarget extends SpikeTarget {

	String SPIKE_NUMBER_PROPERTY_NAME = "Number";

	/** Get the target's number in its proposal, positive.  */
	int getSpikeNumber();

	/** Get the label of the number property, or null for SPIKE_NUMBER_PROPERTY_NAME.  */
	String getSpikeNumberPropertyName();
}
