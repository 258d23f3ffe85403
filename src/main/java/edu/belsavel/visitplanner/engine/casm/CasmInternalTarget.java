package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeInternalTarget;

/**
 * Target built from a Spike internal target. It keeps only the base id, proposal id and visit id.
 */
public class CasmInternalTarget extends CasmTarget {

    /**
     * Creates a new CasmInternalTarget object.
     *
     * @param spikeInternalTarget
     */
    public CasmInternalTarget(SpikeInternalTarget spikeInternalTarget, int proposalId, String visitId) {

        // Nothing internal-specific is stored; only the base fields are kept.
        super(spikeInternalTarget, proposalId, visitId);

    }  // end of CasmInternalTarget()

}
