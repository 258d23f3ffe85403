// Stand-in for the VOLT library's gov.nasa.gsfc.volt.util.Timeline.
package gov.nasa.gsfc.volt.util;

/**
 * A named sequence of valued time intervals.
 */
public interface Timeline {

	/**
	 * Returns the category, such as "Visit Windows".
	 */
	public String getCategory();

	/**
	 * Returns the intervals in time order, possibly none.
	 */
	public TimeInterval[] getIntervals();

	/**
	 * Returns the name, such as a constraint's name.
	 */
	public String getName();
}
