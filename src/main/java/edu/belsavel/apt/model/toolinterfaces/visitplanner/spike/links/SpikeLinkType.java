package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

/**
 * SpikeLinkType is a type-safe enumeration of how the second visit of a sequential link stands to
 * the first. Its string form is the token written to CASM.
 */
public class SpikeLinkType {

	/* The CASM token of the type.  */
	private String fName = null;

	/**
	 * The constructor is private, so the constants below are the only instances.
	 * @param name String the CASM token.
	 */
	private SpikeLinkType(String name) {
		fName = name;
	}

	/** Get the CASM token, e.g. AFTER.  */
	public String toString() {
		return fName;
	}

	/** The second visit comes after the first.  */
	public static final SpikeLinkType AFTER = new SpikeLinkType("AFTER");
}
