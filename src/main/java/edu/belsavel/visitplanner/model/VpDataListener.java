package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;

/**
 * VpDataListener defines a collection of methods for notification of a change
 * of state of the data describing the visit planner model.
 * <p>The methods in this interface are the only methods that are called when 
 * something that might affect the displayed results occurs.  Since just about
 * anything can happen in the model, the model is defined to send these messages
 * whenever it starts updating any portion of the entire model.  It can then be 
 * used in the usual sense to say when the model is fully updated for all visits.
 * <p>Methods defined by this interface:
 * <li><code>availableConstraintsChanged(VpData data)</code>
 * <li><code>activeConstraintsChanged(VpData data)</code>
 * <li>visitSetChanged(VpData data)
 * <li>visitDataChanged(VpVisit v, VpData data)
 * <li>stateChanged(VpData data, VpDataState old_state, VpDataState new_state)
 */

public interface VpDataListener {

	/**
	 * Call when a configuration of constraints has been informed and are up to date and
	 * the  system is not updating any visit data.
	 * @param vpdata The VpData that is being updated.
	 */
	public void availableConstraintsChanged(VpData vpdata);
	
	/**
	 * Call when a configuration of constraints comes through but it is not the same as
	 * the last one that was passed.
	 */
	public void activeConstraintsChanged(VpData vpdata);
	
	/** 
	 * This call is generated when VpData tells the listener that its contents of visits
	 * has changed.  
	 */
	public void visitSetChanged(VpData vpdata);
	
	/**
	 * This call is generated when an individual visit has had a change to its contained
	 * data, and, in particular, the data that are the results of a model update may have
	 * been added.  This method is not called when the entire visit set changes.
	 */
	public void visitDataChanged(VpVisit v, VpData vpdata);
	
	/**
	 * Called when the state of VisitManager is directly changed.  This differs from 
	 * messages from the individual methods in the sense that it must be rectified to
	 * handle a concise and simple explanation of what is going on. 
	 * @param vpdata VpData containing a state whose value just changed.
	 */
	public void stateChanged(VpData vpdata, VpDataState old_state, VpDataState new_state);
	
}
