package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;

import java.util.Collection;

/**
 * VisitSchedulingWindows (which extends SchedulingWindows) is designed
 * simply to collect the constraint windows, the permanent windows and the
 * resource windows for a visit into one complete form that only permits the
 * appearance of the window collections. This allows the instantiation of a
 * VisitSchedulingWindows list to be implemented later.<br>
 */

public interface VisitSchedulingWindows extends SchedulingWindows {

	/**
	 * Get the SchedulingWindows that constraints have decided are schedulable and
	 * unschedulable.
	 */
	public Collection getConstraintsSchedulingWindows();

	/** Get the VpVisit for which this object has scheduling windows.
	 */
	public VpVisit getVisit();
	
	/** 
	 * Get the array of VpEngineAncillaryData associated with the current visit.
	 * There is some question as to whether this should be in the VisitData class
	 * instead.
	 */
	public VpEngineAncillaryData[] getAncillaryData();

	
}
