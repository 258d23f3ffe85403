package edu.belsavel.visitplanner.model;

/**
 * This is the class of objects that uniquely describe each type of restriction
 * on launching a target.
 *
 */
public class ObservatoryRestrictionDescription {

	private String fName = null;

	/**
	 * Constructor
	 * @param argName A unique string that is defines this restrictions for
	 * targets.
	 */
	public ObservatoryRestrictionDescription(String argName) {
		super();
		// setName is final, so calling it here cannot run a subclass override on a partly built
		// object.
		setName(argName);
	}

	/**
	 * 	Get the name of this restriction.
	 */
	public final String getName() {
		return fName;
	}

	/**
	 * Set the name of this restriction.
	 */
	protected final void setName(String name) {
		this.fName = name;
	}

	/**
	 * Return the identifying string for this restriction description.  This
	 * descriptive name unique identifies this description among other descriptions
	 * in related classes.
	 */
	public String toString() {
		// Returns null when built with a null name.
		return getName();
	}
}
