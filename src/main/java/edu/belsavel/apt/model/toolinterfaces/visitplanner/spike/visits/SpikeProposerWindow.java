package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A time window, given by the proposer, in which a visit must be scheduled.
 */
public class SpikeProposerWindow {

	private final Date fWindowStart;
	private final Date fWindowEnd;

	/**
	 * @param windowStart Date start of the window.
	 * @param windowEnd Date end of the window.
	 */
	public SpikeProposerWindow(Date windowStart, Date windowEnd) {
		fWindowStart = windowStart;
		fWindowEnd = windowEnd;
	}

	/** Get the date as GMT day-of-year text, "yyyy.DDD:HH:mm:ss".  */
	public static String makeDayOfYearString(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.DDD:HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(date);
	}

	/** Get the window's start as a Lisp string: the day-of-year text in double quotes.  */
	public String getWindowStartDateLispToken() {
		return "\"" + makeDayOfYearString(fWindowStart) + "\"";
	}

	/** Get the window's end as a Lisp string: the day-of-year text in double quotes.  */
	public String getWindowEndDateLispToken() {
		return "\"" + makeDayOfYearString(fWindowEnd) + "\"";
	}
}
