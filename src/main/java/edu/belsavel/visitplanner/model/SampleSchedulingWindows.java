package edu.belsavel.visitplanner.model;

import java.util.Date;

/**
 * SampleSchedulingWindows creates a SchedulingWindows instance with a bunch
 * of fictitious, but reasonably realistic, scheduling windows.  Alternating, 
 * contiguous scheduling intervals of equal length are created.  
 * SampleSchedulingWindows is meant to be a common basis for testing and as 
 * a starting point when the ultimate SchedulingWindows implementation is created.
 * <p>There are three public constructors. One takes no arguments and uses default values.
 * Another spans a date range between a start and a finish date.
 * The third is parameterized by a starting date, window length, number of windows and
 * whether the first window is schedulable.
 * </p>
 */

public class SampleSchedulingWindows extends DoubleSchedulingWindows {

	/** Construct an instance of SampleSchedulingWindows with parameter default values.  */
	public SampleSchedulingWindows() {
		// The (long) cast on the first factor makes the whole product long. 30 days is
		// 2,592,000,000 ms, which would overflow int. The default is ten windows starting now,
		// with the first flagged schedulable.
		this(new Date(), (long)30*24*3600*1000, 10, true);
	}
	
	/** 
	 * Construct an instance of SampleSchedulingWindows to span a date range between
	 * start and finish, with schedulable and unschedulable windows alternating with
	 * equal time designators.
	 * @param start The date starting the first window.
	 * @param finish The date used to compute the window length.
	 */
	public SampleSchedulingWindows(Date start, Date finish) {
		// Check the start and finish dates to be sure they make sense.
		// If not, reset them.
		if (start==null) start = new Date();
		// If both dates are null the span is 0, and the 10 ms floor below widens it.
		if (finish==null) finish = new Date();
		
		// Reversed dates are swapped rather than rejected.
		if (start.getTime() > finish.getTime()) {
			Date tmp = start;
			start = finish;
			finish = tmp;
		}
		// A span under 10 ms would give an increment of 0 by integer division, so every window
		// would start at the same instant.
		if (finish.getTime()-start.getTime() < (long)10) {
			finish = new Date(start.getTime()+10);
		}
		
		int windowCount = 10;
		// Integer division drops the remainder. A 25 ms span gives 2 ms windows, so the last
		// window ends before finish.
		long increment = (finish.getTime()-start.getTime())/windowCount;
		boolean start_schedulable = true;
		this.setWindows(start, increment, windowCount, start_schedulable);
	}
	

	/** 
	 * Alternative constructor with start date, length of a scheduling window, number of 
	 * scheduling windows, and a boolean flag indicating that the first window is schedulable. 
	 */	
	public SampleSchedulingWindows(Date start, long increment, int windowCount, boolean start_schedulable) {
		this.setWindows(start, increment, windowCount, start_schedulable);
	}
	
	/**
	 * Each window starts increment ms after the previous one. The values alternate between 1 and
	 * 0, starting with 1 when start_schedulable is true.
	 */
	protected void setWindows(Date start, long increment, int windowCount, boolean start_schedulable) {

		boolean schedulable = start_schedulable;
		Double value;
		Double otherValue;
		if (start_schedulable) {
			value = new Double(1);
			otherValue = new Double(0);
		} else {
			value = new Double(0);
			otherValue = new Double(1);
		}
		
		Date this_date = start;
		for (int i=0; i < windowCount; i++) {
			// try to add every period
			try {
				this.add(this_date, value);
			} catch (VpModelException ex) {
				// Since the window widths are all the same, this should never happen.
				System.err.println("This shouldn't happen because the exception is thrown if the starting date is before the current last window.  But, since we're incrementing the start for the next window, this isn't a problem.");
				ex.printStackTrace();
				// The constructors do not declare VpModelException, so a failure ends the JVM with
				// status 1 instead of propagating.
				System.exit(1);
			}
			Double tmp = value;
			value = otherValue;
			otherValue = tmp;
			schedulable = !schedulable;
			// A new Date is built at each step, so the caller's start Date is not changed here.
			this_date = new Date(this_date.getTime() + increment);
		}		
		
		try {
			// The date just past the last added window closes the final window.
			this.setLatestDate(this_date);
		} catch (VpModelException ex) {
			System.err.println("This should never happen because the exception is thrown if the date is before the start of the last window.  But, since we're increment dates this shouldn't be a problem.");
			ex.printStackTrace();
			System.exit(1);
		}
	}
	

	public static void main (String [] args) {
		SampleSchedulingWindows sst = new SampleSchedulingWindows(new Date(), (long)1000, 10, true);
		System.out.println(sst);
		
		// 300,000,000 ms over 10 windows gives 30,000,000 ms, about 8.3 hours per window.
		sst = new SampleSchedulingWindows(new Date(), new Date(new Date().getTime()+(long)300000000));
		System.out.println(sst);
	
	}
}
