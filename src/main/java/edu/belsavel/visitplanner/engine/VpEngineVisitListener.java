package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;

/**
 *
 * This listener is notified when a visit's schedulability inputs have changed.
 */
public interface VpEngineVisitListener {

    /**
     * Indicate that the visit's schedulability inputs have changed.
     *
     * @param visit
     *            the Visit whose inputs have changed
     */
    void visitSchedulabilityInputDataChanged(VpVisit visit);

}
