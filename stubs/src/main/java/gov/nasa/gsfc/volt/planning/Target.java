// Stand-in for the VOLT library's gov.nasa.gsfc.volt.planning.Target.
package gov.nasa.gsfc.volt.planning;

/**
 * The target of an observation, known by its name.
 */
public class Target {

	private final String fName;

	/**
	 * Makes the target of the given name.
	 */
	public Target(String name) {
		fName = name;
	}

	/**
	 * Returns the target's name.
	 */
	public String getName() {
		return fName;
	}
}
