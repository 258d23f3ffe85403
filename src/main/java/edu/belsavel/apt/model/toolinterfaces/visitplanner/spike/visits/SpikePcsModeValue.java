package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

/**
 * SpikePcsModeValue is a type-safe enumeration of the pointing control modes of a visit.
 */
public class SpikePcsModeValue {

	/* Text name of the mode.  */
	private String fName = null;

	/**
	 * The constructor is private, so the constants below are the only instances.
	 * @param name String the mode's name.
	 */
	private SpikePcsModeValue(String name) {
		fName = name;
	}

	/** Get the mode's name.  */
	public String toString() {
		return fName;
	}

	/** Pointing held by the fine guidance sensors.  */
	public static final SpikePcsModeValue FGS = new SpikePcsModeValue("FGS");
}
