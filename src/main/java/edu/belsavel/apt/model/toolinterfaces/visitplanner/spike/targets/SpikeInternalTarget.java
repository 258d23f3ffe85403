package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A target internal to the observatory (e.g. a calibration), with no position.
 */
public interface SpikeInternalTarget extends SpikeTarget {
}
