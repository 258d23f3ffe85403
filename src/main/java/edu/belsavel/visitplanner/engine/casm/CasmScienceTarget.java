package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeScienceTarget;

/**
 * Target that also carries the Spike science target's number.
 */
public class CasmScienceTarget extends CasmTarget {

    private int fNumber;

    /**
     * Creates a new CasmScienceTarget object.
     *
     * @param spikeScienceTarget
     */
    public CasmScienceTarget(SpikeScienceTarget spikeScienceTarget, int proposalId, String visitId) {

        super(spikeScienceTarget, proposalId, visitId);
        // The -1 is overwritten immediately, so getNumber always returns the Spike value.
        fNumber = -1;
        fNumber = spikeScienceTarget.getSpikeNumber();

    }  // end of CasmScienceTarget()

    /**
     * @return int
     */
    public final int getNumber() {
        return fNumber;
    }  // end of getNumber()

}
