package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeInternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;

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

        // The cast only widens to the type CasmTarget takes; nothing internal-specific is stored.
        super((SpikeTarget) spikeInternalTarget, proposalId, visitId);

    }  // end of CasmInternalTarget()

}
