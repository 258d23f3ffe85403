// Stand-in for the VOLT library's gov.nasa.gsfc.volt.util.StateTimeline.
package gov.nasa.gsfc.volt.util;

/**
 * A timeline whose intervals hold states (values) given at construction.
 */
public class StateTimeline implements Timeline {

	private final String fCategory;
	private final TimeInterval[] fIntervals;
	private final String fName;

	/**
	 * Makes the timeline of the given intervals, name and category.
	 */
	public StateTimeline(TimeInterval[] intervals, String name, String category) {
		fIntervals = intervals;
		fName = name;
		fCategory = category;
	}

	/**
	 * Returns the category.
	 */
	public String getCategory() {
		return fCategory;
	}

	/**
	 * Returns the intervals.
	 */
	public TimeInterval[] getIntervals() {
		return fIntervals;
	}

	/**
	 * Returns the name.
	 */
	public String getName() {
		return fName;
	}
}
