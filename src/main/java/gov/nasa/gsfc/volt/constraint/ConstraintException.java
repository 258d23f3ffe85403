package gov.nasa.gsfc.volt.constraint;

public class ConstraintException extends Exception {
	public static int CONSTRAINT = 0;
	public static int DOMAIN = 1;
	
	/**
	 * Stays DOMAIN unless the constraint constructor runs. getMessage and getType both read it.
	 */
	private int fType = DOMAIN;
	private Constraint fConstraint = null;

	/**
	 * Create new domain type exception.
	 */
	public ConstraintException() {
		super();
		fType = DOMAIN;
	}
	
	/**
	 * Create new constraint type exception.
	 */
	public ConstraintException(Constraint c) {
		super();
		fType = CONSTRAINT;
		fConstraint = c;
	}

	/**
	 * Get failed constraint.
	 * @return failed constraint
	 */
	public Constraint getFailedConstraint() {
		// Null for DOMAIN exceptions, because only the constraint constructor sets it.
		return fConstraint;
	}
		
	/**
	 * Get the message string for this exception.
	 * @return message string
	 */
	public String getMessage() {
		String value = null;

		// The CONSTRAINT text embeds the constraint's toString. Any other type gets the
		// no-solution text.
		if (fType == CONSTRAINT)
			value = "Failed on Constraint - " + fConstraint;
		else
			value = "No solution found given current schedulability";

		return value;
	}

	/**
	 * Get constraint exception type.
	 * @return DOMAIN or CONSTRAINT
	 */
	public int getType() {
		return fType;
	}
}
