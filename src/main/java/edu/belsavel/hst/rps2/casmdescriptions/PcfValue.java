package edu.belsavel.hst.rps2.casmdescriptions;

import java.util.Date;

/**
 * A PcfValue is one breakpoint of a {@link Pcf}: a value that holds from its time up to the next
 * breakpoint. Times are truncated Julian dates (JD - 2440000.5); an infinite one has no date.
 */
public class PcfValue {

	/** Truncated Julian date of 1970-01-01 00:00 GMT, where Date times start.  */
	private static final double sUnixEpochTjd = 587.0;

	/** Milliseconds in a day.  */
	private static final double sDayMillis = 86400000.0;

	private final double fTruncatedJulianDate;
	private final double fValue;

	/** Create a breakpoint at a truncated Julian date.  */
	public PcfValue(double truncatedJulianDate, double value) {
		fTruncatedJulianDate = truncatedJulianDate;
		fValue = value;
	}

	/** Get the time of the breakpoint, null when its truncated Julian date is infinite.  */
	public Date getDate() {
		if (Double.isInfinite(fTruncatedJulianDate)) {
			return null;
		}
		return new Date(Math.round((fTruncatedJulianDate - sUnixEpochTjd) * sDayMillis));
	}

	public double getTruncatedJulianDate() {
		return fTruncatedJulianDate;
	}

	public double getValue() {
		return fValue;
	}

	/** Get the datum (tjd value).  */
	@Override
	public String toString() {
		return "(" + fTruncatedJulianDate + " " + fValue + ")";
	}
}
