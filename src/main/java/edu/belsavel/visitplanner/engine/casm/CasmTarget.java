package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;

/**
 * Base target holding the Spike target id plus the proposal and visit it was built for. All three
 * are fixed at construction.
 */
public class CasmTarget {

    private String fId;
    private int fProposalId;
    private String fVisitId;

    /**
     * Creates a new CasmTarget object.
     *
     * @param spikeTarget
     * @param visitId
     */
    public CasmTarget(SpikeTarget spikeTarget, int proposalId, String visitId) {

        fId = null;
        // The id is read once; later changes to the Spike target are not seen.
        fId = spikeTarget.getSpikeId();
        fProposalId = proposalId;
        fVisitId = visitId;

    }  // end of CasmTarget()

    /**
     * @return String
     */
    public final String getId() {
        return fId;
    }  // end of getId()

    /**
     * @return int
     */
    public final int getProposalId() {
        return fProposalId;
    }  // end of getProposalId()

    /**
     * @return String
     */
    public final String getVisitId() {
        return fVisitId;
    }  // end of getVisitId()

}  // end of CasmTarget
