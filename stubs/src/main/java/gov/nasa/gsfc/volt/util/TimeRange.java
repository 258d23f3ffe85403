// Stand-in for the VOLT library's gov.nasa.gsfc.volt.util.TimeRange.
package gov.nasa.gsfc.volt.util;

import java.util.Date;

/**
 * A span of time from a start to an end date; the two may be equal, and either may be null when
 * there is no span.
 */
public class TimeRange {

	private final Date fEnd;
	private final Date fStart;

	/**
	 * Makes the range from start to end.
	 */
	public TimeRange(Date start, Date end) {
		fStart = start;
		fEnd = end;
	}

	/**
	 * Returns the end date, or null.
	 */
	public Date getEnd() {
		return fEnd;
	}

	/**
	 * Returns the start date, or null.
	 */
	public Date getStart() {
		return fStart;
	}
}
