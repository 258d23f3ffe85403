package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.List;

/**
 * DatedRollRanges are the roll ranges available on one day, written
 * ("yyyy.ddd:00:00:00" (start end) ...).
 */
public class DatedRollRanges {

	private final YearDay fYearDay;
	private final RollRange[] fRollRanges;

	/** Create the ranges of a day.  */
	public DatedRollRanges(YearDay yearDay, RollRange[] rollRanges) {
		fYearDay = yearDay;
		fRollRanges = rollRanges;
	}

	/**
	 * Read the ranges of a day from their datum.
	 * @throws IllegalArgumentException if the datum is not a day followed by at least one range.
	 */
	static DatedRollRanges read(Object datum) {
		List list = LispReader.list(datum);
		if (list.size() < 2) {
			throw new IllegalArgumentException("A day's roll ranges need a day and at least one range: " + datum);
		}
		RollRange[] rollRanges = new RollRange[list.size() - 1];
		for (int i = 0; i < rollRanges.length; i++) {
			rollRanges[i] = RollRange.read(list.get(i + 1));
		}
		return new DatedRollRanges(YearDay.read(LispReader.text(list.get(0))), rollRanges);
	}

	public YearDay getYearDay() {
		return fYearDay;
	}

	public RollRange[] getRollRanges() {
		return fRollRanges;
	}

	/** Get the datum ("yyyy.ddd:00:00:00" (start end) ...).  */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer(String.format("(\"%04d.%03d:00:00:00\"", fYearDay.getYear(), fYearDay.getDayOfYear()));
		for (int i = 0; i < fRollRanges.length; i++) {
			buffer.append(" ").append(fRollRanges[i]);
		}
		return buffer.append(")").toString();
	}
}
