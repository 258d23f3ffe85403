package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A target outside the observatory that is not a science target.
 */
public interface SpikeExternalTarget extends SpikeTarget {
}
