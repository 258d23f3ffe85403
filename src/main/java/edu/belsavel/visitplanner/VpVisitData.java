/*
 * Holds one visit's scheduling results (windows, output diagnostics and ancillary data) and a
 * state derived from them, and tells registered listeners each time that state changes. It listens
 * to its own visit: any property change other than "Diagnostics" marks the windows out of date,
 * which moves the state to OUT_OF_DATE. Engine results arrive through setSchedulingWindows, which
 * marks the windows up to date and chooses SCHEDULABLE or UNSCHEDULABLE depending on whether a
 * schedulable window exists. Every state change passes through setState, which notifies listeners
 * and then brings the up-to-date flag into line.
 */
package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.PropertyChangeDispatcher;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitDataListener;
import edu.belsavel.visitplanner.model.VisitDataState;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class VpVisitData implements PropertyChangeListener, VisitData {

    /**
     * Starts null, but the constructor and setSchedulingWindows both replace null with an empty
     * array.
     */
    private VpEngineAncillaryData[] fAncillaryData = null;
    private Diagnostic[] fOutputDiagnostics = {};
    private Diagnostic[] fInputDiagnostics = {};
    private final Collection fListeners = new HashSet();
    /**
     * A new instance has no windows yet, so it begins OUT_OF_DATE.
     */
    private VisitDataState fState = VisitDataState.OUT_OF_DATE;
    private VpVisit fVisit = null;
    private VisitSchedulingWindows fWindows = null;
    /**
     * After each real state change, setState makes this false for OUT_OF_DATE or UPDATING and true
     * for SCHEDULABLE or UNSCHEDULABLE.
     */
    private boolean fWindowsAreUpToDate = false;

    public VpVisitData(VpVisit visit) {
        // The visit must also be a PropertyChangeDispatcher, or the cast throws
        // ClassCastException; registering here is what makes edits to the visit reach
        // propertyChange.
        setVisit(visit);
        ((PropertyChangeDispatcher) getVisit()).addPropertyChangeListener(this);
        fOutputDiagnostics = new Diagnostic[0];
        fAncillaryData = new VpEngineAncillaryData[0];
    }

    @Override
    public void addOutputDiagnostics(Diagnostic[] diagnostics) {
        if (diagnostics == null) {
            return;
        }
        Diagnostic[] oldDiag = fOutputDiagnostics;
        // New diagnostics go first and the older ones follow, so old [A, B] plus [C] gives [C, A,
        // B]; a null argument leaves the array unchanged.
        fOutputDiagnostics = new Diagnostic[fOutputDiagnostics.length + diagnostics.length];
        int i;
        for (i = 0; i < diagnostics.length; i++) {
            fOutputDiagnostics[i] = diagnostics[i];
        }
        for (i = 0; i < oldDiag.length; i++) {
            fOutputDiagnostics[diagnostics.length + i] = oldDiag[i];
        }

    }

    public void addInputDiagnostics(Diagnostic[] diagnostics) {
        if (diagnostics == null) {
            return;
        }
        Diagnostic[] oldDiag = fInputDiagnostics;
        // Uses the same newest-first order as the output diagnostics.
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
    public void addListener(VisitDataListener listener) {
        getListeners().add(listener);
    }

    public void clearOutputDiagnostics() {
        fOutputDiagnostics = new Diagnostic[0];
    }

    public void clearInputDiagnostics() {
        fInputDiagnostics = new Diagnostic[0];
    }

    @Override
    public VpEngineAncillaryData[] getAncillaryData() {
        // Copies the array so callers cannot replace its entries, though the elements themselves
        // are shared.
        VpEngineAncillaryData[] t = new VpEngineAncillaryData[fAncillaryData.length];
        for (int i = 0; i < fAncillaryData.length; i++) {
            t[i] = fAncillaryData[i];
        }
        return (t);
    }

    @Override
    public Diagnostic[] getOutputDiagnostics() {
        Diagnostic[] d = new Diagnostic[fOutputDiagnostics.length];
        for (int i = 0; i < fOutputDiagnostics.length; i++) {
            d[i] = fOutputDiagnostics[i];
        }
        return (d);
    }

    public Diagnostic[] getInputDiagnostics() {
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
    public final VisitSchedulingWindows getSchedulingWindows() {
        return (fWindows);
    }

    @Override
    public final VisitDataState getState() {
        return (fState);
    }

    @Override
    public final VpVisit getVisit() {
        return (fVisit);
    }

    @Override
    public boolean isSchedulingWindowsUpToDate() {
        return (fWindowsAreUpToDate);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from any other source are ignored, and a "Diagnostics" change leaves the windows'
        // status alone.
        if (evt.getSource() == getVisit() && evt.getPropertyName().equals("Diagnostics") != true) {
            // flag the windows as out of date
            setSchedulingWindowsUpToDate(false);
        }
    }

    @Override
    public void removeListener(VisitDataListener listener) {
        getListeners().remove(listener);
    }

    @Override
    public final void setOutOfDate() {
        setState(VisitDataState.OUT_OF_DATE);
    }

    @Override
    public final void setSchedulingWindows(VpEngineVisitResults result) {
        // The result must be non-null, and its windows must be non-null for the state choice
        // below. Diagnostics and ancillary data replace the previous ones instead of being
        // appended.
        fWindows = result.getSchedulingWindows();

        fOutputDiagnostics = result.getDiagnostics();
        if (fOutputDiagnostics == null) {
            fOutputDiagnostics = new Diagnostic[0];
        }

        fAncillaryData = result.getAncillaryData();
        if (fAncillaryData == null) {
            fAncillaryData = new VpEngineAncillaryData[0];
        }
        // Runs last because choosing the new state reads fWindows, which must already hold the new
        // result.
        setSchedulingWindowsUpToDate(true);
    }

    @Override
    public final void setUpdating() {
        setState(VisitDataState.UPDATING);
    }

    protected final void setVisit(VpVisit visit) {
        fVisit = visit;
    }

    private final void setSchedulingWindowsUpToDate(boolean utd) {
        fWindowsAreUpToDate = utd;
        // Reads the flag just assigned, so true always leads to a window-based state and false to
        // OUT_OF_DATE.
        if (isSchedulingWindowsUpToDate()) {
            // windows are up to date so we'll have to determine this visit's
            // state from the window contents
            if (fWindows.isThereASchedulableWindow()) {
                setState(VisitDataState.SCHEDULABLE);
            } else {
                setState(VisitDataState.UNSCHEDULABLE);
            }
        } else {
            // windows are out of date so we're out of date too
            setState(VisitDataState.OUT_OF_DATE);
        }
    }

    /**
     * Sets the state of this object and notifies the listeners if it changed.
     */
    private final boolean setState(VisitDataState newState) {
        boolean stateChanged = false;
        VisitDataState oldState = fState;
        fState = newState;

        // An unchanged state sends nothing and leaves the flag alone; for example, marking windows
        // out of date while already OUT_OF_DATE is silent.
        if (newState != oldState) {
            Iterator iter = fListeners.iterator();
            while (iter.hasNext()) {
                ((VisitDataListener) iter.next()).stateChanged(this, oldState, newState);
            }
            stateChanged = true;

            // if we're updating or out of date (no windows) then reset the utd flag
            if (fState == VisitDataState.OUT_OF_DATE || fState == VisitDataState.UPDATING) {
                fWindowsAreUpToDate = false;
            } else {
                fWindowsAreUpToDate = true;
            }
        }

        // True only when the state actually changed and listeners were told.
        return (stateChanged);
    }
}
