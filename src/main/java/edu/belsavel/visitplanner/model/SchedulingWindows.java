package edu.belsavel.visitplanner.model;

import java.util.Date;

/**
 * SchedulingWindows defines an interface for a collection of objects
 * that can be broken into distinct scheduling windows for which all time in 
 * each window can be characterized by some generic Object.  The generic object
 * might indicate what the visit can do in a given time window, or why it can't.
 * SchedulingWindows are not interpreted.  The object may describe what times
 * are available and what is there, or why something is not schedulable.  This 
 * interface allows these generic values to be retrieved and manipulated via 
 * specific SchedulingWindow values.
 * <p>Scheduling windows consist of a starting date, an ending date, and an 
 * object whose value is to be interpreted during that interval.  The start and
 * end is not necessarily to the instant, but represent a contiguous span of
 * time.
 */

public interface SchedulingWindows {
	
	/** 
	 *  Get the starting Date for the whole collection of scheduling values.
	 *  @return Date containing the earliest time for any scheduling value, which
	 * also defines the start of all visits.  Return null when none of the dates has
	 * been set as yet.
	 */
	public Date getEarliestDate();
	
	
	/** 
	 *  Get the ending Date for the whole collection of scheduling values.
	 *  @return Date containing the latest time for any scheduling value, which
	 * also defines the end of all visits.  Return null when none of the dates has
	 * been set as yet.
	 */
	public Date getLatestDate();

	/**
	 * Get the interpreted value for a specific date.
	 * @param date Date for which the value is to be queried.
	 * @return Object containing the value for the particular date.
	 * @throws VpModelException If date isn't null, but it isn't inside the starting date and ending date 
	 */
	public Object getSchedulingValue(Date date) throws VpModelException;

	/**
	 * Get a list of the scheduling windows.  
	 */
	public SchedulingWindowList getSchedulingWindows(); 
	
	/**
	 * @return True if there is a window that is schedulable.
	 */
	public boolean isThereASchedulableWindow();

	/**
	 * Get a list of the time windows that are schedulable
	 */
	public SchedulingWindowList getSchedulableWindows();

	/**
	 * Get a list of the time windows that aren't schedulable 
	 */
	public SchedulingWindowList getUnschedulableWindows();
}
