package edu.belsavel.visitplanner.engine;

import edu.belsavel.util.diagnostics.Diagnostic;

/** Visit Planner Engine Proposal Results: the results for each visit of a proposal.
 */
public class VpEngineProposalResults extends BaseVpEngineResults {

    private VpEngineVisitResults[] fVisitsResults = null;

    public VpEngineProposalResults(int aProposalName, VpEngineVisitResults[] visitsResults,
            Diagnostic[] diagnostics, VpEngineAncillaryData[] ancillaryData) {
        // The int proposal name is boxed to an Integer to serve as the id of the base results.
        super(new Integer(aProposalName), diagnostics, ancillaryData);
        // The array is copied, so later changes to the caller's array do not affect this object,
        // but the elements are shared. A null argument becomes an empty array, so the getter never
        // returns null.
        if (visitsResults != null) {
            fVisitsResults = new VpEngineVisitResults[visitsResults.length];
            for (int i = 0; i < visitsResults.length; ++i) {
                fVisitsResults[i] = visitsResults[i];
            }
        }
        else {
            fVisitsResults = new VpEngineVisitResults[0];
        }
    }

    /** Get the results for all visits.
        @return a copy of the array of per-visit results
        @see edu.belsavel.visitplanner.engine.VpEngineVisitResults */
    public final VpEngineVisitResults[] getVisitsResults() {
        // Each call returns a fresh array holding the same element objects.
        VpEngineVisitResults[] tVpEngineVisitResults = new VpEngineVisitResults[fVisitsResults.length];
        for (int i = 0; i < fVisitsResults.length; ++i) {
            tVpEngineVisitResults[i] = fVisitsResults[i];
        }
        return tVpEngineVisitResults;
    }

}
