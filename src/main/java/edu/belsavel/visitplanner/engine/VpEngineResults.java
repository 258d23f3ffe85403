/*
 * Holds the result of one scheduling-window computation: the requested date range and the
 * per-proposal results, with id, diagnostics and ancillary data passed to the base class. The
 * dates and the array are copied on the way in and out, so holders can't change each other's
 * copies.
 */
package edu.belsavel.visitplanner.engine;

import edu.belsavel.util.diagnostics.Diagnostic;

import java.util.Date;

/** Visit Planner Engine Results: the requested date range and the results for each proposal.
 */
public class VpEngineResults extends BaseVpEngineResults {

    private java.util.Date fRequestStartDate = null;
    private java.util.Date fRequestEndDate = null;
    private VpEngineProposalResults[] fProposalsResults = null;

    public VpEngineResults(Object anId, Date requestStartDate, Date requestEndDate,
            VpEngineProposalResults[] proposalsResults, Diagnostic[] diagnostics, VpEngineAncillaryData[] ancillaryData) {
        super(anId, diagnostics, ancillaryData);
        // getTime() is called on both dates, so a null start or end date throws
        // NullPointerException.
        fRequestStartDate = new Date(requestStartDate.getTime());
        fRequestEndDate = new Date(requestEndDate.getTime());
        // A null array is stored as empty, so getProposalsResults never returns null; the proposal
        // objects themselves are shared, not cloned.
        if (proposalsResults != null) {
            fProposalsResults = new VpEngineProposalResults[proposalsResults.length];
            for (int i = 0; i < proposalsResults.length; ++i) {
                fProposalsResults[i] = proposalsResults[i];
            }
        }
        else {
            fProposalsResults = new VpEngineProposalResults[0];
        }
    }

    public final VpEngineProposalResults[] getProposalsResults() {
        VpEngineProposalResults[] tVpEngineProposalResults = new VpEngineProposalResults[fProposalsResults.length];
        for (int i = 0; i < fProposalsResults.length; ++i) {
            tVpEngineProposalResults[i] = fProposalsResults[i];
        }
        return tVpEngineProposalResults;
    }

    public final java.util.Date getRequestEndDate() {
        return new Date(fRequestEndDate.getTime());
    }

    public final java.util.Date getRequestStartDate() {
        return new Date(fRequestStartDate.getTime());
    }

}
