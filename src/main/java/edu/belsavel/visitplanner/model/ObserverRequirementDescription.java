package edu.belsavel.visitplanner.model;

/**
 * This is the class of objects that uniquely describe each type of resource
 * needed to execute a target.
 *
 */
public class ObserverRequirementDescription {

	private String fName = null;

  /**
   * Constructor
   * @param argName The name of this new target property need.
   */
	public ObserverRequirementDescription(String argName) {
		super();
		// setName is final, so calling it here cannot run a subclass override on a partly built
		// object.
		setName(argName);
	}

  /**
   * 	Get the name of this target property need.
   */
	public final String getName() {
		return fName;
	}

	/**
   * Set the name of this target property need.
   */
	protected final void setName(String name) {
		this.fName = name;
	}

  /**
   * Return the identifying string for this target property.  This
   * descriptive name describes the difference among the allowed
   * values of the restriction.
   */
  public String toString() {
  	// Returns null when built with a null name.
  	return getName();
  }
}
