// Stand-in for the VOLT library's gov.nasa.gsfc.volt.mission.Mission.
package gov.nasa.gsfc.volt.mission;

/**
 * A mission (observatory), known by its name.
 */
public class Mission {

	private final String fName;

	/**
	 * Makes the mission of the given name.
	 */
	public Mission(String name) {
		fName = name;
	}

	/**
	 * Returns the mission's name.
	 */
	public String getName() {
		return fName;
	}
}
