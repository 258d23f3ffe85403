// Stand-in for the VOLT library's gov.nasa.gsfc.volt.util.TimeInterval.
package gov.nasa.gsfc.volt.util;

import java.util.Date;

/**
 * A span of time carrying a value (for scheduling, 1 or more is schedulable and 0 is not).
 */
public class TimeInterval {

	private final Date fEnd;
	private final Date fStart;
	private final double fValue;

	/**
	 * Makes the interval from start to end with the given value.
	 */
	public TimeInterval(Date start, Date end, double value) {
		fStart = start;
		fEnd = end;
		fValue = value;
	}

	/**
	 * Returns the end date.
	 */
	public Date getEnd() {
		return fEnd;
	}

	/**
	 * Returns the start date.
	 */
	public Date getStart() {
		return fStart;
	}

	/**
	 * Returns the value.
	 */
	public double getValue() {
		return fValue;
	}
}
