// Stand-in for the VOLT library's gov.nasa.gsfc.volt.planning.Observation.
package gov.nasa.gsfc.volt.planning;

import gov.nasa.gsfc.volt.util.TimeRange;

/**
 * An observation to plan: a name, a mission, a target, the time range it may fall in and its
 * duration. Equality is identity, since two observations may share a name.
 */
public class Observation {

	private long fDuration = 0L;
	private final String fMissionName;
	private final String fName;
	private Target fTarget = null;
	private TimeRange fTimeRange = null;

	/**
	 * Makes the observation of the given name for the named mission.
	 */
	public Observation(String name, String missionName) {
		fName = name;
		fMissionName = missionName;
	}

	/**
	 * Returns the observation's name.
	 */
	public String getName() {
		return fName;
	}

	/**
	 * Returns the time range the observation may fall in, or null.
	 */
	public TimeRange getTimeRange() {
		return fTimeRange;
	}

	/**
	 * Sets the duration in milliseconds.
	 */
	public void setDuration(long duration) {
		fDuration = duration;
	}

	/**
	 * Sets the target.
	 */
	public void setTarget(Target target) {
		fTarget = target;
	}

	/**
	 * Sets the time range the observation may fall in.
	 */
	public void setTimeRange(TimeRange range) {
		fTimeRange = range;
	}

	/**
	 * Returns the name.
	 */
	public String toString() {
		return fName;
	}
}
