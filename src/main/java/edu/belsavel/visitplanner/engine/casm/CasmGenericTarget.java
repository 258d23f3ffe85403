package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeGenericTarget;

/**
 * Science target holding a text description copied from the Spike target at construction.
 */
public class CasmGenericTarget extends CasmScienceTarget {

    private String fDescription;

    /**
     * Creates a new CasmGenericTarget object.
     *
     * @param spikeGenericTarget
     */
    public CasmGenericTarget(SpikeGenericTarget spikeGenericTarget, int proposalId, String visitId) {

        super(spikeGenericTarget, proposalId, visitId);
        // The null is replaced at once; later changes to the Spike target are not seen here.
        fDescription = null;
        fDescription = spikeGenericTarget.getSpikeDescription();

    }  // end of CasmGenericTarget()

    /**
     * @return String
     */
    public final String getDescription() {
        return fDescription;
    }  // end of getDescription()

}
