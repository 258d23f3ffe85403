package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.List;

/**
 * A RollRange is a range of roll angles in degrees, written (start end). A start above the end
 * means the range wraps through 360.
 */
public class RollRange {

	private final double fRangeStartDegrees;
	private final double fRangeEndDegrees;

	/** Create a range from start to end, in degrees.  */
	public RollRange(double rangeStartDegrees, double rangeEndDegrees) {
		fRangeStartDegrees = rangeStartDegrees;
		fRangeEndDegrees = rangeEndDegrees;
	}

	/** Read a range from its datum (start end).  */
	static RollRange read(Object datum) {
		List list = LispReader.list(datum);
		if (list.size() != 2) {
			throw new IllegalArgumentException("A roll range is (start end), not " + datum);
		}
		return new RollRange(LispReader.number(list.get(0)), LispReader.number(list.get(1)));
	}

	public double getRangeStartDegrees() {
		return fRangeStartDegrees;
	}

	public double getRangeEndDegrees() {
		return fRangeEndDegrees;
	}

	/** Get the datum (start end).  */
	@Override
	public String toString() {
		return "(" + fRangeStartDegrees + " " + fRangeEndDegrees + ")";
	}
}
