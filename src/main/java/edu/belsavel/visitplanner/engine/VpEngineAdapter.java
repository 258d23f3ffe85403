package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.diagnostics.DiagnosticManager;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/** This abstract class provides default implementations for a few methods in the VpEngine interface. It takes care of all the stuff that probably never needs to be overridden
 * in subclasses of this adapter.  To use this abstract class, look over the methods in the VpEngine interface and implement the engine-specific abstract methods. */
public abstract class VpEngineAdapter implements VpEngine {

    /** Add a listener for the visit's schedulability-affecting properties. Does nothing by default.

        @throws VpEngineException indicates that for whatever reason the listener could not be added */
    public void addVisitListener(RegisteredPropertyListener proxy, VpVisit visit) throws VpEngineException {
    }

    /**
     * Remove a listener that has been added to a visit. Does nothing by default.
     *
     * @throws VpEngineException
     *             indicates that for whatever reason the listener could not be removed or didn't have one registered
     */
    public void removeVisitListener(RegisteredPropertyListener proxy, VpVisit visit) throws VpEngineException {
    }

    /**
     * Return true if the specified property affects visit schedulability and therefore should trigger a call to schedule.
     *
     * @param propertyName
     *            the property being changed, always a String
     */
    public abstract boolean isSchedulabilityPropertyForVisit(String propertyName, VpVisit visit) throws VpEngineException;

    /** Validates the specified Visit. Returns an array of Diagnostics; empty array if nothing is wrong with it. */
    public Diagnostic[] validate(VpVisit visit) throws VpEngineException {
        // Every check runs and each failure adds its own entry, so a visit with an empty name and
        // a null preferred interface yields two diagnostics. Every diagnostic here uses severity
        // 3.
        List diagnostics = new Vector();
        if (visit != null) {
            // A null name and a zero-length name are reported the same way.
            if ((visit.getVpName() == null) || (visit.getVpName().length() == 0)) {
                diagnostics.add(new Diagnostic(this, visit, Diagnostic.ERROR,
                        "Visit name is invalid.", "Visit name cannot be null or zero-length."));
            }
            if (visit.getVpPreferredVisitInterface() != null) {
                Class preferredInterface = visit.getVpPreferredVisitInterface();
                // isAssignableFrom accepts VpVisit itself and any subtype of it. Any other class,
                // such as String, is reported.
                if (!VpVisit.class.isAssignableFrom(preferredInterface)) {
                    diagnostics.add(new Diagnostic(this, visit, Diagnostic.ERROR,
                            "Visit preferred interface, " + preferredInterface.getName() + ", is invalid.",
                            "Visit preferred interface must be " + VpVisit.class.getName() + " or a " + " subclass of " + VpVisit.class.getName() + "."));
                }
            }
            else {
                // A null preferred interface is reported as a diagnostic, not skipped.
                diagnostics.add(new Diagnostic(this, visit, Diagnostic.ERROR,
                        "Visit preferred interface is invalid.", "Visit preferred interface cannot be null."));
            }
        }
        else {
            // A null visit is reported, not thrown, and the diagnostic is created with a null
            // visit.
            diagnostics.add(new Diagnostic(this, visit, Diagnostic.ERROR, "Visit is invalid.", "Visits cannot be null"));
        }
        // The result is never null. It is an empty array when no check failed.
        return (Diagnostic[]) diagnostics.toArray(new Diagnostic[0]);
    }

    /** Constructs and returns the list of link sets relevant to the visits being planned. */
    public abstract VisitList[] getLinkSets(VisitList visitList) throws VpEngineException;

    /** Constructs and returns the list of scheduling constraints relevant to the passed in visit. */
    public abstract ConstraintList getConstraints(VpVisit visit) throws VpEngineException;

    public abstract ConstraintList getConstraints() throws VpEngineException;

    /** Returns the diagnostics registered for this engine. */
    public List getDiagnostics() {
        // This method and the two below look up diagnostics in DiagnosticManager keyed by this
        // engine instance.
        return DiagnosticManager.getDiagnostics(this);
    }

    public int getMaximumDiagnosticSeverity() {
        return DiagnosticManager.getMaximumDiagnosticSeverity(this);
    }

    public boolean hasErrors() {
        return DiagnosticManager.hasErrors(this);
    }

    /** Called when a diagnostic changes; does nothing by default. */
    public void diagnosticChange(Diagnostic old, Diagnostic anew) {
    }

    /** Property change listeners are not supported; does nothing. */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    /** Property change listeners are not supported; does nothing. */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    }

    /** Compute the scheduling windows for the given visits.
        @param linkSets the visits to compute windows for
        @param constraintList list of constraints for this calculation
        @param rangeBegin start of the requested date range
        @param rangeEnd end of the requested date range
        @return the results object, once the calculation is finished */
    public abstract VpEngineResults computeVisitSchedulingWindows(VisitList linkSets, ConstraintList constraintList, Date rangeBegin, Date rangeEnd);

}
