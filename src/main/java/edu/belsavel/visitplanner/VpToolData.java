package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitDataList;
import edu.belsavel.visitplanner.model.VisitDataState;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataListener;
import edu.belsavel.visitplanner.model.VpDataState;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Aggregates the per-visit VisitData states into one VpDataState for the tool. It forwards
 * constraint, visit-list and state changes to VpDataListeners. It also registers as a listener on
 * every VisitData it holds, so the visits drive stateChanged.
 */
public class VpToolData implements VpData {

    private ConstraintList fActiveConstraints = new ConstraintList (new Vector());
    private ConstraintList fAvailableConstraints = new ConstraintList (new Vector());
    private Diagnostic[] fOutputDiagnostics = {};
    private Diagnostic[] fInputDiagnostics = {};
    /**
     * Because this is a HashSet, a listener added twice is notified only once, and the
     * notification order is not fixed.
     */
    private final Collection fListeners = new HashSet();
    private VpDataState fState = VpDataState.NOT_ALL_UP_TO_DATE;
    private Map fVisitData = new HashMap();

    /**
     * New diagnostics go in front of the old ones, and null is ignored. Example: held [a, b] plus
     * [c] gives [c, a, b].
     */
    @Override
    public void addOutputDiagnostics(Diagnostic[] diagnostics) {
        if (diagnostics == null) {
            return;
        }
        Diagnostic[] oldDiag = fOutputDiagnostics;
        fOutputDiagnostics = new Diagnostic[fOutputDiagnostics.length + diagnostics.length];
        int i;
        for (i = 0; i < diagnostics.length; i++) {
            fOutputDiagnostics[i] = diagnostics[i];
        }
        for (i = 0; i < oldDiag.length; i++) {
            fOutputDiagnostics[diagnostics.length + i] = oldDiag[i];
        }

    }

    /**
     * Same ordering as addOutputDiagnostics: the newest come first, and null is ignored.
     */
    @Override
    public void addInputDiagnostics(Diagnostic[] diagnostics) {
        if (diagnostics == null) {
            return;
        }
        Diagnostic[] oldDiag = fInputDiagnostics;
        fInputDiagnostics = new Diagnostic[fInputDiagnostics.length + diagnostics.length];
        int i;
        for (i = 0; i < diagnostics.length; i++) {
            fInputDiagnostics[i] = diagnostics[i];
        }
        for (i = 0; i < oldDiag.length; i++) {
            fInputDiagnostics[diagnostics.length + i] = oldDiag[i];
        }

    }

    @Override
    public final void addVpDataListener(VpDataListener listener) {
        getListeners().add(listener);
    }

    /**
     * Derives the tool state from the visits, and an empty map gives NO_VISITS. The first visit's
     * mapped state seeds the result, and HashMap order decides which visit is first. For each
     * later visit that differs, UPDATING returns at once and OUT_OF_DATE sets NOT_ALL_UP_TO_DATE.
     * UNSCHEDULABLE sets NOT_ALL_SCHEDULABLE only when NOT_ALL_UP_TO_DATE is not already set.
     */
    private final synchronized VpDataState checkState() {
        Iterator keys = fVisitData.keySet().iterator();
        VpDataState newState = VpDataState.NO_VISITS;
        if (keys.hasNext()) {
            // update the state based on the first visit's data
            newState = VpDataState.ALL_SCHEDULABLE;
            newState = VpDataState.getState (((VisitData) fVisitData.get (keys.next())).getState());
            // we don't have to look at the first key again
            // check the state of any visits
            while (keys.hasNext()) {
                // check each visit state
                VisitDataState visitState = ((VisitData) fVisitData.get (keys.next())).getState();
                if (VpDataState.getState (visitState) != newState) {
                    // if any visit is updating return updating
                    if (visitState == VisitDataState.UPDATING) {
                        return VpDataState.UPDATING;
                    } else {
                        if (visitState == VisitDataState.OUT_OF_DATE) {
                            newState = VpDataState.NOT_ALL_UP_TO_DATE;
                        } else {
                            if (visitState == VisitDataState.UNSCHEDULABLE) {
                                if (newState != VpDataState.NOT_ALL_UP_TO_DATE) {
                                    newState = VpDataState.NOT_ALL_SCHEDULABLE;
                                }
                            }
                        }
                    }
                }
            }
        }
        return newState;
    }

    public void clearOutputDiagnostics() {
        fOutputDiagnostics = new Diagnostic[0];
    }

    public void clearInputDiagnostics() {
        fInputDiagnostics = new Diagnostic[0];
    }

    /**
     * Builds a new ConstraintList from the held one on every call, so a loop that calls it once
     * per element rebuilds it each time.
     */
    @Override
    public final ConstraintList getActiveConstraints() {
        return new ConstraintList (fActiveConstraints);
    }

    @Override
    public final ConstraintList getAvailableConstraints() {
        return new ConstraintList (fAvailableConstraints);
    }

    @Override
    public final Diagnostic[] getOutputDiagnostics() {
        Diagnostic[] d = new Diagnostic[fOutputDiagnostics.length];
        for (int i = 0; i < fOutputDiagnostics.length; i++) {
            d[i] = fOutputDiagnostics[i];
        }
        return (d);
    }

    @Override
    public final Diagnostic[] getInputDiagnostics() {
        Diagnostic[] d = new Diagnostic[fInputDiagnostics.length];
        for (int i = 0; i < fInputDiagnostics.length; i++) {
            d[i] = fInputDiagnostics[i];
        }
        return (d);
    }

    protected final Collection getListeners() {
        return (fListeners);
    }

    @Override
    public final VpDataState getState() {
        return (fState);
    }

    protected final Map getVisitData() {
        return (fVisitData);
    }

    /**
     * Returns null when the visit is not in the map.
     */
    @Override
    public final VisitData getVisitData(VpVisit visit) {
        return ((VisitData) getVisitData().get(visit));
    }

    /**
     * Sorted by getVpName through a TreeMap. Visits that share a name keep only the one put last.
     */
    @Override
    public final synchronized VisitList getVisits() {
        Map sortedVisits = new TreeMap();
        for (VpVisit v : (Set<VpVisit>) fVisitData.keySet()) {
            sortedVisits.put(v.getVpName(), v);
        }
        VisitList vl = new VisitList();
        for (Object key : sortedVisits.keySet()) {
            vl.add(sortedVisits.get(key));
        }
        return vl;
    }

    protected void notifyActiveConstraintsChanged(ConstraintList active) {
        Iterator iter = getListeners().iterator();
        while (iter.hasNext()) {
            ((VpDataListener) iter.next()).activeConstraintsChanged(this);
        }
    }

    protected void notifyAvailableConstraintsChanged(ConstraintList available) {
        Iterator iter = getListeners().iterator();
        while (iter.hasNext()) {
            ((VpDataListener) iter.next()).availableConstraintsChanged(this);
        }
    }

    private final void notifyStateChange(VpDataState oldState, VpDataState newState) {
        Iterator iter = fListeners.iterator();
        while (iter.hasNext()) {
            ((VpDataListener) iter.next()).stateChanged(this, oldState, newState);
        }
    }

    protected void notifyVisitListChanged() {
        Iterator iter = getListeners().iterator();
        while (iter.hasNext()) {
            ((VpDataListener) iter.next()).visitSetChanged(this);
        }
    }

    protected void notifyWindowsChanged(VpVisit visit) {
        Iterator iter = getListeners().iterator();
        while (iter.hasNext()) {
            ((VpDataListener) iter.next()).visitDataChanged(visit, this);
        }
    }

    @Override
    public final void removeVpDataListener(VpDataListener listener) {
        getListeners().remove(listener);
    }

    /**
     * The caller's list object itself is kept, so later removals in setAvailableConstraints act on
     * it. When the sizes match and contains reports true, nothing is stored and no listener is
     * told.
     */
    @Override
    public final void setActiveConstraints(ConstraintList active) {
        if (active.size() != getActiveConstraints().size()
                || !getActiveConstraints().contains(active)) {
            fActiveConstraints = active;
            // update the available list
            boolean doUpdate = false;
            Iterator iter = active.iterator();
            while (iter.hasNext()) {
                Object constraint = iter.next();
                // Additions go straight to the held available list. The list built by
                // getAvailableConstraints is only read.
                if (!getAvailableConstraints().contains(constraint)) {
                    // the constraint is active but wasn't on the available list
                    // so add it
                    fAvailableConstraints.add(constraint);
                    doUpdate = true;
                }
            }
            // doUpdate now indicates that the available list changed
            // if it changed then we need to update, otherwise we can just return
            // since everything in the active list was also in the available list
            // the new active list shouldn't contain anything that wasn't also in the 
            // available list
            notifyActiveConstraintsChanged(active);
            // Active listeners are told first. Available listeners are told only if an active
            // constraint had to be added to the available list.
            if (doUpdate) {
                notifyAvailableConstraintsChanged(getAvailableConstraints());
            }
        }
    }

    /**
     * Active entries that are missing from the new available list are dropped, so the active list
     * stays within the available one. Here available listeners are told before active ones, the
     * reverse of setActiveConstraints.
     */
    @Override
    public final void setAvailableConstraints(ConstraintList available) {
        if (available.size() != getAvailableConstraints().size()
                || !getAvailableConstraints().contains(available)) {
            fAvailableConstraints = available;
            // check the active list against the availabler list to see if any
            // entries have been removed
            boolean doUpdate = false;
            // Iterates the list built by getActiveConstraints while removing from
            // fActiveConstraints, so the removals do not disturb this loop.
            Iterator iter = getActiveConstraints().iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (!available.contains(obj)) {
                    fActiveConstraints.remove(obj);
                    doUpdate = true;
                }
            }
            // notify the available constraints
            notifyAvailableConstraintsChanged(available);
            // notify the active constraints if needed
            if (doUpdate) {
                notifyActiveConstraintsChanged(getActiveConstraints());
            }
        }
    }

    /**
     * Assigns the state first so listeners read the new value. It notifies, and returns true, only
     * when the state actually differs.
     */
    private final boolean setState(VpDataState newState) {
        boolean stateChanged = false;
        VpDataState oldState = fState;
        fState = newState;
        if (newState != oldState) {
            notifyStateChange(oldState, newState);
            stateChanged = true;
        }
        return stateChanged;
    }

    /**
     * fState is set to UPDATING directly, before any visit is touched. Each vd.setUpdating
     * callback therefore reaches stateChanged with the tool already UPDATING and does not
     * recompute. Listeners receive a single UPDATING notice at the end. Only OUT_OF_DATE visits
     * move to UPDATING; visits already computed keep their state. When no visit is OUT_OF_DATE,
     * none would report back, so the old state is put back and no notice is sent.
     */
    @Override
    public final synchronized void setUpdating() {
        // When already updating, no visit is touched and no notice is sent.
        if (getState() == VpDataState.UPDATING) {
            return;
        }
        VpDataState oldState = fState;
        // set our state to updating
        fState = VpDataState.UPDATING;
        // indicate that any out of date members are updating
        boolean anyUpdating = false;
        Iterator iter = fVisitData.keySet().iterator();
        while (iter.hasNext()) {
            VisitData vd = (VisitData) fVisitData.get(iter.next());
            if (vd.getState() == VisitDataState.OUT_OF_DATE) {
                vd.setUpdating();
                anyUpdating = true;
            }
        }
        if (!anyUpdating) {
            fState = oldState;
            return;
        }
        notifyStateChange(oldState, VpDataState.UPDATING);
    }

    private final void setVisitData(Map map) {
        fVisitData = map;
    }

    /* @todo write information notifications for the list of visits that have changed
     * during the update
     */
    public void setVisitData(VisitDataList newList) {
        // remove the listener from the old list
        Iterator iter = getVisitData().values().iterator();
        // Detaches from the old visits before attaching to the new ones, so later changes on a
        // dropped visit no longer reach this object.
        while (iter.hasNext()) {
            VisitData vd = (VisitData) iter.next();
            vd.removeListener(this);
        }

        // set the new list 
        Map m = new HashMap();
        iter = newList.iterator();
        while (iter.hasNext()) {
            VisitData vd = (VisitData) iter.next();
            // Keyed by the visit, so a later entry for the same visit replaces the earlier one in
            // the map.
            m.put(vd.getVisit(), vd);
            vd.addListener(this);
        }
        setVisitData(m);
        // update the state - if the state updates it fires a state change notification
        setState(checkState());
        // notify that the visit list has changed (regardless if the state did or not)
        // notifyWindowChanged() is to be used to notify that a result has changed status
        notifyVisitListChanged();
    }

    /**
     * Called by each held VisitData whenever its state changes.
     */
    @Override
    public void stateChanged(VisitData vd, VisitDataState oldState, VisitDataState newState) {
        if (newState == VisitDataState.SCHEDULABLE || newState == VisitDataState.UNSCHEDULABLE) {
            // @todo assess the logic here, should the state be updated first and then
            // @todo the notification or not? this logic propagates and remains dependent
            // @todo on the order of the notifications from the vpvisitdata lists
            // @todo maybe visit this at some point
            // update the tool state
            if (this.setState(checkState()) == false) {
                // check if the window changed so some listeners can update themselves
                // if the tool state changed then the method will have spawned the 
                // required change notification
                this.notifyWindowsChanged(vd.getVisit());
            }
        } else {
            // A visit going out of date always triggers a recompute.
            if (newState == VisitDataState.OUT_OF_DATE) {
                this.setState(checkState());
            } else {
                // Skipped while the tool is already UPDATING, as during the loop in setUpdating,
                // so one notice covers all the visits.
                if (newState == VisitDataState.UPDATING && this.getState() != VpDataState.UPDATING) {
                    this.setState(checkState());
                }
            }
        }

    }

    /**
     * Lists each visit, in name order, with its state, its scheduling windows and its output
     * diagnostics.
     */
    @Override
    public String toString() {
        StringBuffer text = new StringBuffer();
        VisitList visits = getVisits();
        for (int i = 0; i < visits.size(); i++) {
            VisitData data = getVisitData(visits.getVisit(i));
            text.append(visits.getVisit(i).getVpName()).append(": ").append(data.getState().getName());
            text.append("\n\t").append(data.getSchedulingWindows());
            Diagnostic[] diagnostics = data.getOutputDiagnostics();
            for (int j = 0; j < diagnostics.length; j++) {
                text.append("\n\t").append(diagnostics[j].getSeverityString()).append(": ").append(diagnostics[j].getText());
            }
            text.append("\n");
        }
        return text.toString();
    }
}
