package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeExternalTarget;

/**
 * Target built from a Spike external target. It keeps only the base id, proposal id and visit id.
 */
public class CasmExternalTarget extends CasmTarget {

    /**
     * Creates a new CasmExternalTarget object.
     *
     * @param spikeExternalTarget
     */
    public CasmExternalTarget(SpikeExternalTarget spikeExternalTarget, int proposalId, String visitId) {

        // Nothing external-specific is stored; only the base fields are kept.
        super(spikeExternalTarget, proposalId, visitId);

    }  // end of CasmExternalTarget()

}
