package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.propertyregistration.ObjectProperty;
import edu.belsavel.util.propertyregistration.PropertyRegistrar;
import edu.belsavel.util.propertyregistration.PropertyRegistrarAdapter;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.engine.SampleEngine;
import edu.belsavel.visitplanner.engine.VpEngineException;
import edu.belsavel.visitplanner.model.VisitList;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Base visit-planner engine that accepts only Spike visits. It tracks visit listeners in a
 * registrar shared by all CasmEngine instances.
 */
public abstract class CasmEngine extends SampleEngine {

    /**
     * This registrar is static, so listeners added through any CasmEngine instance end up in the
     * same registry.
     */
    private static final PropertyRegistrar VISIT_LISTENER = new PropertyRegistrarAdapter();

    /**
     * Adds a listener to a visit.
     */
    public void addVisitListener(RegisteredPropertyListener listener, VpVisit visit) throws VpEngineException {
        ObjectProperty[] properties = new ObjectProperty[]{
                new ObjectProperty(visit)
        };
        // The visit is registered under itself as its only property before the listener is
        // attached to that same key.
        VISIT_LISTENER.register(properties, visit);
        VISIT_LISTENER.addRegisteredPropertyListener(listener, visit);
    }

    /**
     * This method is final, so subclasses cannot change how link sets are built from the visit
     * list.
     */
    public final VisitList[] getLinkSets(VisitList visits) throws VpDataUnavailableException {
        LinkSetMaker lsm = new LinkSetMaker(visits);
        return lsm.getLinkSets();
    }

    public void removeVisitListener(RegisteredPropertyListener listener, VpVisit visit) throws VpEngineException {
        VISIT_LISTENER.removeRegisteredPropertyListener(listener, visit);
    }

/**
 * Runs the engine-specific checks for a Spike visit.
 * <br>
 *
 * @param visit The visit to be checked.
 * @return A set of diagnostics describing any problems that were found (may be an empty array).
 */
    public Diagnostic[] validate(VpVisit visit) throws VpEngineException {
        // The Vector wraps the base diagnostics because Arrays.asList is fixed-size and would
        // reject the additions below. The base results stay first in the output.
        List diagnosticList = new Vector(Arrays.asList(super.validate(visit)));

        if (visit instanceof SpikeVisit) {
            Diagnostic[] validationDiagnostics = SpikeVisitChecker.check((SpikeVisit) visit, this);
            diagnosticList.addAll(Arrays.asList(validationDiagnostics));
        } else {
            // A visit that is not a Spike visit gets no Spike checks. An error diagnostic is
            // appended instead of throwing.
            diagnosticList.add(new Diagnostic(this, visit, Diagnostic.ERROR,
                    "Invalid visit type (" + visit.getClass().getName() + ").",
                    "CasmEngine visits must be of type " + SpikeVisit.class.getName() + "."));
        }

        return (Diagnostic[])diagnosticList.toArray(new Diagnostic[0]);

    }

}
