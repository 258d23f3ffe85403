package gov.nasa.gsfc.volt.constraint;

/**
 * <code>LogicalLink</code> defines valid logical link values.
 */
public interface LogicalLink {
	/**
	 * None
	 */
	public static final int NONE = 0;

	/**
	 * And
	 */
	public static final int AND = 1;

	/**
	 * Or
	 */
	public static final int OR = 2;
}
