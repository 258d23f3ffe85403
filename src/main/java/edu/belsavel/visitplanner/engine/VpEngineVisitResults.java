package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

/** Visit Planner Engine Visit Results: the scheduling windows computed for a single visit.
*/
public class VpEngineVisitResults extends BaseVpEngineResults {

    private VpVisit fVisit = null;
    private VisitSchedulingWindows fWindows = null;

    public VpEngineVisitResults(VpVisit visit, VisitSchedulingWindows windows, Diagnostic[] diagnostics, VpEngineAncillaryData[] ancillaryData) {
        // The visit's name becomes the result id, so a null visit throws NullPointerException
        // before any field is set. Windows are not checked and may be null.
        super(visit.getVpName(), diagnostics, ancillaryData);
        fVisit = visit;
        fWindows = windows;
    }

    /** The scheduling windows for this visit.
        @return VisitSchedulingWindows */
    public final VisitSchedulingWindows getSchedulingWindows() {
        // The windows object is returned as stored, not copied.
        return fWindows;
    }

    /** The visit it applies to.
         @return Visit */
    public final VpVisit getVisit() {
        return fVisit;
    }
}
