// Stand-in for the VOLT library's gov.nasa.gsfc.volt.util.TimelineOps.
package gov.nasa.gsfc.volt.util;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Operations on arrays of time intervals.
 */
public class TimelineOps {

	private TimelineOps() {
	}

	/**
	 * Returns the intervals sorted by start, none overlapping: where two overlap, the earlier one
	 * is cut at the later one's start. Intervals left empty are dropped.
	 */
	public static TimeInterval[] buildMainIntervals(TimeInterval[] intervals) {
		TimeInterval[] sorted = intervals.clone();
		Arrays.sort(sorted, new Comparator() {
			public int compare(Object a, Object b) {
				return ((TimeInterval) a).getStart().compareTo(((TimeInterval) b).getStart());
			}
		});
		List main = new Vector();
		for (int i = 0; i < sorted.length; i++) {
			TimeInterval t = sorted[i];
			if (i + 1 < sorted.length && sorted[i + 1].getStart().before(t.getEnd())) {
				t = new TimeInterval(t.getStart(), sorted[i + 1].getStart(), t.getValue());
			}
			if (t.getStart().before(t.getEnd())) {
				main.add(t);
			}
		}
		return (TimeInterval[]) main.toArray(new TimeInterval[main.size()]);
	}

	/**
	 * Returns the sorted, non-overlapping intervals with each run of touching intervals of equal
	 * value merged into one.
	 */
	public static TimeInterval[] optimizeIntervals(TimeInterval[] intervals) {
		List merged = new Vector();
		TimeInterval last = null;
		for (int i = 0; i < intervals.length; i++) {
			TimeInterval t = intervals[i];
			if (last != null && last.getEnd().equals(t.getStart()) && last.getValue() == t.getValue()) {
				last = new TimeInterval(last.getStart(), t.getEnd(), last.getValue());
				merged.set(merged.size() - 1, last);
			} else {
				last = t;
				merged.add(t);
			}
		}
		return (TimeInterval[]) merged.toArray(new TimeInterval[merged.size()]);
	}
}
