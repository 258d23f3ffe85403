package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;

/**
 * VpData defines the data maintained in the engine by the Visit Planner.
 * There is only one of these - the authority for all data and operations
 * on the data in the visit planner.  Where it is appropriate and makes
 * sense to distribute responsiblity as part a class, such as VisitBundle and
 * VisitData, that may be done.  Correct operation of the Visit Planner depends
 * on the calling of the addVpDataListener method.
 */

public interface VpData extends ProcessingDiagnosible, VisitDataListener {
	
	/**
	 * Get a copy of the set of All the Visit Planner Constraints available
	 * to the system, whether they are active or not.
	 */
	public ConstraintList getAvailableConstraints();

	
	/**
	 * Set the set of all available constraints.
	 * @param all_constraints ConstraintList containing every Visit Planner Constraint
	 * avaialble to the system.
	 * <p>Some of the constraints in the list may already be active.
	 */
	public void setAvailableConstraints(ConstraintList all_constraints);
	
	
	/** List of active constraints - the subset of available constraints. */
	public ConstraintList getActiveConstraints();
	
	/**
	 * Set the active constraints to be a set of constraints.
	 * <p>This replaces any currently active constraints.
	 */ 
	public void setActiveConstraints(ConstraintList active_constraints);
	
	
	/** Get a copy of the current set of visits.  */
	public VisitList getVisits();

	/**  Get the VisitData for a specific VpVisit.  */
	public VisitData getVisitData(VpVisit v);
	
	/**
	 * Get an indication of whether all visits have been updated with reference to the 
	 * current model, or whether a model update has been initiated.
	 */
	public VpDataState getState();

	
	/** 
	 * Set the state of the VpData to engine in the case that the engine has begun an
	 * update.
	 */
	public void setUpdating();
	
	/** 
	 * Set the VisitDataList directly from a list of VisitData <code>VisitData</code>
	 * objects that have been produced by the engine.
	 */
	public void setVisitData(VisitDataList vdl);


	/**
	 * Registers a listener for the VpDataListener callbacks. The type comment says the planner
	 * works correctly only once this is called. VpData is itself a VisitDataListener, so per-visit
	 * state changes reach it through stateChanged.
	 */
	public void addVpDataListener(VpDataListener listener);
	/**
	 * Undoes addVpDataListener for the given listener.
	 */
	public void removeVpDataListener(VpDataListener listener);
	
	
	
}
