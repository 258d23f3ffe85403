package edu.belsavel.visitplanner.view;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataState;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * This implementation of VpView is for implementing classes to extend.
 * <p>
 * It stores message and visit planner data, can generate a message from the data,
 * can enable or disable updating, and notifies view listeners when an update is requested.
 * <p>
 * Subclasses MUST implement renderVisits().  
 * <p>
 * Subclasses that have actual GUI widgets generally have to do many more things.
 * <p>
 * Classes that use view MUST call updateVisitPlannerData() whenever the view needs to be set or
 * reset (most commonly after the schedulability data was updated).
 * 
 */
public abstract class VpViewAdapter implements VpView {
    /**
     * Appended after the status text of every state except UPDATING whenever isThereDiagnostics()
     * is true.
     */
    private static final String DIAGNOSTICS_MESSAGE = "".intern();

    private JComponent fComponent = null;
    /**
     * A set, so a listener added twice keeps one entry and is notified once; the order of
     * notification is not the order of registration.
     */
    private final Collection fListeners = new HashSet();
    private String fMessage = "";
    private SchedulingWindowsRenderer fSchedulingWindowsRenderer = null;
    /**
     * Starts false, so a subclass that checks isUpdatingEnabled() in renderVisits() draws nothing
     * until enableUpdating() is called.
     */
    private boolean fUpdatingEnabled = false;
    private VpData fVpData = null;
    
    /**
     * Final and empty, so subclasses cannot react to constraint changes through this callback.
     */
    @Override
    public final void activeConstraintsChanged(VpData visitData) {
        // We currently do not do anything when the set of active constraints changes.
    }
    
    @Override
    public final void availableConstraintsChanged(VpData visitData) {
        // We currently do not do anything when the set of available constraints changes.
    }
    
    @Override
    public final void addVpViewListener(VpViewListener listener) {
        getListeners().add(listener);
    }
    
    /**
     * Disables updating.
     */
    protected void disableUpdating() {
        internalDisableUpdating();
    }
    
    /**
     * Enables updating.
     */
    protected void enableUpdating() {
        internalEnableUpdating();
    }
    
    /**
     * Returns the Swing component implementing this view, or a Swing component wrapping this view.   
     * <p>
     * If this view has no GUI widgets, or it has at least one GUI widget but those widgets aren't handled
     * as a group, then:  getComponent() can be used to hook this view up to the UI and getComponent(int)
     * can be used to obtain any GUI components contained in this view by their IDs.  
     * <p>
     * If this view implements one or more widgets and these widgets all need to be treated as a logical
     * entity (for example, because they are all worked together somehow in a panel), then getComponent()
     * should return that Swing component (probably a panel) and getComponent(int) should always return
     * that component.
     */
    public final JComponent getComponent() {
        return fComponent;
    }
    
    /**
     * The ID is ignored: every ID yields the same component as getComponent(), which is null until
     * setComponent() is called.
     */
    public final JComponent getComponent(int componentID) {
        return getComponent();
    }

    protected final Collection getListeners() {
        return fListeners;
    }

    public final String getMessage() {
        return fMessage;
    }

    protected final SchedulingWindowsRenderer getSchedulingWindowsRenderer() {
        return fSchedulingWindowsRenderer;
    }

    public final VpData getVisitPlannerData() {
        return fVpData;
    }
    
    private final void internalDisableUpdating() {
        fUpdatingEnabled = false;
    }

    private final void internalEnableUpdating() {
        fUpdatingEnabled = true;
    }
    
    /**
     * Requires visit planner data to be set, since getState() is called on it without a null
     * check. A state other than the five below yields an empty message.
     */
    private final String internalMakeStatusMessageFromVpData() {
        String message = "";
        
        if (getVisitPlannerData().getState() == VpDataState.UPDATING) {
            message = "Computing schedulability for the selected visits...";
        }
        else if (getVisitPlannerData().getState() == VpDataState.ALL_SCHEDULABLE) {
            message = "All selected visits are schedulable.";
            if (isThereDiagnostics()) { message += DIAGNOSTICS_MESSAGE; }
        }
        else if (getVisitPlannerData().getState() == VpDataState.NOT_ALL_SCHEDULABLE) {
            message = "One or more selected visits are not schedulable.";
            if (isThereDiagnostics()) { message += DIAGNOSTICS_MESSAGE; }
        }
        else if (getVisitPlannerData().getState() == VpDataState.NOT_ALL_UP_TO_DATE) {
            message = "Press \"Update\" to update the schedubility data.";
            if (isThereDiagnostics()) { message += DIAGNOSTICS_MESSAGE; }
        }
        else if (getVisitPlannerData().getState() == VpDataState.NO_VISITS) {
            message = "No visits are selected.";
            if (isThereDiagnostics()) { message += DIAGNOSTICS_MESSAGE; }
        }
        
        return message;
    }

    private final void internalSetMessage(String message) {
        fMessage = message;
    }
    
    private final void internalSetSchedulingWindowsRenderer(SchedulingWindowsRenderer abstractRenderer) {
        fSchedulingWindowsRenderer = abstractRenderer;
    }
    
    /**
     * Returns true if there is any ancillary data for any visits, and false if not. 
     * <p>
     * This method is intended for the use of subclasses that want to indicate that ancillary
     * data is present (such as by setting a checkbox) but that don't want to render the 
     * ancillary data.
     */
    protected final boolean isThereAncillaryData() {
        boolean result = false;
        
        if (getVisitPlannerData() != null) {
            // The !result test stops the scan at the first visit with non-empty ancillary data.
            for (Iterator it = getVisitPlannerData().getVisits().iterator(); it.hasNext() && !result; ) {
                VpEngineAncillaryData[] ancillaryData = getVisitPlannerData().getVisitData((VpVisit)it.next()).getAncillaryData();
                result = (ancillaryData != null) && (ancillaryData.length > 0); 
            }
        }
        
        return result;
    }
    
    /**
     * Returns true if there are any diagnostics (warnings or errors) on a unit of the 
     * visit planner data, and false if not. 
     * <p>
     * This method is intended for the use of subclasses that want to indicate that warnings 
     * and/or errors have occurred (such as by changing text color) but that don't 
     * want to render the diagnostics.
     */
    protected final boolean isThereDiagnostics() {
        boolean result = false;
        
        if (getVisitPlannerData() != null) {
            // Each visit is checked for input diagnostics, then output diagnostics, and the first
            // non-empty array ends the scan.
            for (VpVisit visit : (Iterable<VpVisit>) getVisitPlannerData().getVisits()) {
                Diagnostic[] diagnostics = getVisitPlannerData().getVisitData(visit).getInputDiagnostics();
                result = (diagnostics != null) && (diagnostics.length > 0);
                if (result) { break; }
                diagnostics = getVisitPlannerData().getVisitData(visit).getOutputDiagnostics();
                result = (diagnostics != null) && (diagnostics.length > 0);
                if (result) { break; }
            }
            
            // Diagnostics on the data as a whole also count. These arrays are read without a null
            // check, so VpData must return non-null arrays here.
            result |= (getVisitPlannerData().getInputDiagnostics().length > 0) || (getVisitPlannerData().getOutputDiagnostics().length > 0);
        }
        
        return result;
    }
    
    protected final boolean isUpdatingEnabled() {
        return fUpdatingEnabled;
    }
    
    /**
     * Should be overridden by instance classes if they want to vary this behavior.
     */
    protected String makeStatusMessageFromVpData() {
        return internalMakeStatusMessageFromVpData();
    }
    
    /**
     * Notifies all listeners that update was requested.  Each listener is asked to update and takes however
     * long it takes (potentially a very long time).  After this method returns, every listener that didn't 
     * throw an exception will have successfully rebuilt its view of the Visit Planner data.  If one or more 
     * listeners throw an exception, this method throws a VpViewUpdateException indicating which 
     * listener or listeners failed update.
     * 
     * @throws VpViewUpdateException The exception contains a Map with listeners as keys and with exceptions 
     * thrown by those listeners as values.  There will always be at least one thrown exception.  
     * The exception also contains a List of the listeners that successfully updated.  This 
     * list may be empty.
     */
    protected final void notifyUpdateRequested() throws VpViewUpdateException {
        // Every listener is asked, even after an earlier one fails. Only VpViewException is
        // collected; a runtime exception from a listener ends the loop and propagates instead of a
        // VpViewUpdateException.
        Map failures = new HashMap();
        List successes = new Vector();

        // For each listener, tell it that update was requested:
        for (Iterator it = getListeners().iterator(); it.hasNext(); ) {
            VpViewListener listener = (VpViewListener)it.next();
            try {
                listener.updateRequested(this);
                successes.add(listener);
            }
            catch (VpViewException vpvException) {
                failures.put(listener, vpvException);
            }
        } 
        if (failures.size() > 0) { throw new VpViewUpdateException(failures, successes); }
    }
    
    /**
     * No exceptions are caught, so a listener that throws keeps the listeners after it from being
     * notified. Adding or removing listeners from inside visitsChanged() changes the set during
     * iteration and can make the iterator throw ConcurrentModificationException.
     */
    protected final void notifyVisitsChanged() {
        for (Iterator it = getListeners().iterator(); it.hasNext(); ) {
            VpViewListener listener = (VpViewListener)it.next();
            listener.visitsChanged(this);
        }
    }

    public final void removeVpViewListener(VpViewListener listener) {
        getListeners().remove(listener);
    }
    
    protected abstract void renderVisits();
    
    /**
     * In general, this method should only be called by the constructor.
     */
    protected final void setComponent(JComponent component) {
        fComponent = component;
    }
    
    /**
     * This method declared so subclasses can override.
     */
    public void setMessage(String message) {
        internalSetMessage(message);
    }
    
    /**
     * This method declared so subclasses can override.
     */
    public void setSchedulingWindowsRenderer(SchedulingWindowsRenderer abstractRenderer) throws Exception {
        internalSetSchedulingWindowsRenderer(abstractRenderer);
    }
    
    /**
     * Like updateVisitPlannerData(), this should never be overridden. 
     */
    protected final void setVisitPlannerData(VpData visitData) {
        // A null argument is ignored, and the current data and its listener registration stay as
        // they were.
        if (visitData != null) {
            // This view unregisters from the old data before replacing it, so the old data no
            // longer calls back into this view.
            if (getVisitPlannerData() != null) { getVisitPlannerData().removeVpDataListener(this); }
            
            // View listeners are told the visits changed before this view registers with the new
            // data.
            setVisitPlannerDataObject(visitData);
            
            getVisitPlannerData().addVpDataListener(this);
        }
    }
    
    /**
     * Stores the data and notifies listeners that the visits changed.
     */
    protected final void setVisitPlannerDataObject(VpData visitData) {
        fVpData = visitData;
        
        notifyVisitsChanged();
    }
    
    @Override
    public void stateChanged(VpData visitData, VpDataState oldState, VpDataState newState) {
        // The UPDATING and NO_VISITS states do not trigger rendering.
        if (    (newState == VpDataState.ALL_SCHEDULABLE) ||
                (newState == VpDataState.NOT_ALL_SCHEDULABLE) ||
                (newState == VpDataState.NOT_ALL_UP_TO_DATE)    ) {
            renderVisits();
        }
    }
    
    /**
     * This method should NEVER be overridden.  
     */
    public final void updateVisitPlannerData(VpData visitData) {
        // With null data the old data is kept, yet renderVisits() still runs. Implementations must
        // therefore cope with getVisitPlannerData() returning null, as it does after the text
        // view's no-argument constructor.
        setVisitPlannerData(visitData);
        
        renderVisits();
    }
    
    @Override
    public final void visitDataChanged(VpVisit visit, VpData visitData) {
        // Rendering happens before view listeners are told the visits changed.
        renderVisits();
        notifyVisitsChanged();
    }
    
    @Override
    public final void visitSetChanged(VpData visitData) {
        renderVisits();
        notifyVisitsChanged();
    }
}
