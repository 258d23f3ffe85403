package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;

/**
 * VpDataListenerAdapter is a simple adapter class for class implementors of 
 * VpDataListener.
 * <p>It is usually simpler to extend this class, than to implement the VpDataListener.
 */

public class VpDataListenerAdapter implements VpDataListener {
	
	/**
	 * Every callback has an empty body, so a subclass overrides only the notifications it needs.
	 */
	public void activeConstraintsChanged(VpData vpdata) {};
	
	public void availableConstraintsChanged(VpData vpdata) {};
	
	public void visitSetChanged(VpData vpdata) {};
	
	public void visitDataChanged(VpVisit v, VpData vpdata) {};
	
	public void stateChanged(VpData vpdata, VpDataState old_state, VpDataState new_state) { };
}
