package edu.belsavel.visitplanner.model;

import java.util.Date;

/**
 * SchedulingWindow defines the interface for a class that has a start and end date
 * and an object whose value specifies something about what can be scheduled during
 * that period.  Windows in the SchedulingWindowList type have non-null values.
 * <p>An optional member, NotSchedulableReason may, for instance, define why a particular
 * time window can not be scheduled, but it isn't intended to be a predefined type, so it
 * doesn't appear in the interface.
 */

public interface SchedulingWindow {
	 /**
		 * Get the starting Date for this scheduling window.
		 * @return Date indicating the first moment of
		 * this scheduling window or null if this is not initialized as
		 * yet.
		 */
		public Date getStartingDate();

		/**	 
		 * Get the ending Date for this scheduling window.
		 * @return Date indicating the latest moment of
		 * this scheduling window or null if this is not initialized
		 * as yet.
		 */
		public Date getEndingDate();
		
		/**
		 * Set the starting date of the interval.
		 * @param starting_date Date to be used as the starting date of the interval.
		 * @throws VpModelException If the specified date is null, or 
		 * if the value <code>start</code> is before <code>this.getEndingDate()</code>, because, 
		 * in values are meaningful only if <code>start</code> proceeds <code>end</code>.
		 */
		public void setStartingDate(Date starting_date) throws VpModelException;
		
		/**
		 * Set the ending date of this interval.
		 * @param ending_date Date to be used as the ending date of this interval.
		 * @throws VpModelException If the specified date is null, or 
		 * if the value <code>start</code> is before <code>this.getEndingDate()</code>, because, 
		 * in values are meaningful only if <code>start</code> proceeds <code>end</code>. 
		 */
		public void setEndingDate(Date ending_date) throws VpModelException;
		
		/**
		 * Get indication of the value associated with this scheduling window.
		 * A SchedulableWindowList would only contain windows whose value is non-null.
		 * @return The object containing information about the scheduling window
		 */
		public Object getSchedulingValue();

		
		/**
		 * Set the value associated with this scheduling window.
		 * @param value Object containing interesting information about this 
		 * scheduling window.
		 * @throws VpModelException If the time window has not yet been initialized.
		 */
		public void setSchedulingValue(Object value) throws VpModelException;
		
		/**
		 * Compare this to the parameter Date object.
		 * @return -1 if this is later than the day before the parameter Date, 0 if this is the same 
		 * day as the Date, +1 is this is later than the parameter Date.
		 */
		public int compareDate(Date date);
		
}
