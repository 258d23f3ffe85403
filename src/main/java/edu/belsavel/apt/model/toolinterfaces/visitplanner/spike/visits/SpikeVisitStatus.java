package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

/**
 * SpikeVisitStatus is a type-safe enumeration of the status of a visit. Its string form is the
 * token written to CASM.
 */
public class SpikeVisitStatus {

	/* The CASM token of the status.  */
	private String fName = null;

	/**
	 * The constructor is private, so the constants below are the only instances.
	 * @param name String the CASM token.
	 */
	private SpikeVisitStatus(String name) {
		fName = name;
	}

	/** Get the CASM token, e.g. ACTIVE.  */
	public String toString() {
		return fName;
	}

	/** The visit is to be scheduled.  */
	public static final SpikeVisitStatus ACTIVE = new SpikeVisitStatus("ACTIVE");
}
