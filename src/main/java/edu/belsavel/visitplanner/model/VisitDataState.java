package edu.belsavel.visitplanner.model;

/**
 * VisitDataState is a singleton that defines what cases of state for a
 * VisitData are.
 */

public class VisitDataState {
	
	/* Text name associated with the state.  */
	private String fName = null;
	
	/** 
	 * Create an instance of VisitDataState with an associated name.
	 * @param name String containing a textual name associated with this state.
	 */
	private VisitDataState(String name) {
		// The constructor is private, so the four constants below are the only instances. States
		// therefore compare with == and serve as HashMap keys in VpDataState.
		fName = name;
	}
	
	/** Get the text name currently associated with this.  */
	public final String getName() {
		return fName;
	}
	
	public static final VisitDataState SCHEDULABLE = new VisitDataState("Schedulable");
	public static final VisitDataState UNSCHEDULABLE = new VisitDataState("Unschedulable");
	public static final VisitDataState UPDATING = new VisitDataState("Updating");
	/** State for which the contained visit state data is indicated to have been produced by the engine, but the visit is out of date.  */
	public static final VisitDataState OUT_OF_DATE = new VisitDataState("Out of Date");
}
