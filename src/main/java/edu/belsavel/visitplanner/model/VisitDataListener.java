package edu.belsavel.visitplanner.model;

/**
 * VisitDataListener defines a simple listener that is notified when a state
 * change occurs for a specific visit data, as well as which state into which
 * it has changed.
 */

public interface VisitDataListener {

	/**
	 * Called when the visit state for the specific visit changes.
	 * @param vd VisitData that has changed state.
	 * @param prior_state State of the passed VisitData before the change.
	 * @param current_state State of the passed VisitData after the change.
	 */
	public void stateChanged(VisitData vd, VisitDataState prior_state, VisitDataState current_state);
}
