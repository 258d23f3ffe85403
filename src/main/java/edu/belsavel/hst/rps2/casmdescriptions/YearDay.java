package edu.belsavel.hst.rps2.casmdescriptions;

/**
 * A YearDay is a day given by its year and its day of the year (1 is January 1).
 */
public class YearDay {

	private final int fYear;
	private final int fDayOfYear;

	/** Create the day of the year dayOfYear of year.  */
	public YearDay(int year, int dayOfYear) {
		fYear = year;
		fDayOfYear = dayOfYear;
	}

	/** Read a day from its text "yyyy.ddd", optionally followed by ":hh:mm:ss".  */
	static YearDay read(String text) {
		String day = text == null ? "" : text.split(":")[0];
		int dot = day.indexOf('.');
		if (dot < 0) {
			throw new IllegalArgumentException("A day is \"yyyy.ddd\", not " + text);
		}
		return new YearDay(Integer.parseInt(day.substring(0, dot)), Integer.parseInt(day.substring(dot + 1)));
	}

	public int getYear() {
		return fYear;
	}

	public int getDayOfYear() {
		return fDayOfYear;
	}
}
