package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeExternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;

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

        // The cast only widens to the type CasmTarget takes; nothing external-specific is stored.
        super((SpikeTarget) spikeExternalTarget, proposalId, visitId);

    }  // end of CasmExternalTarget()

}
