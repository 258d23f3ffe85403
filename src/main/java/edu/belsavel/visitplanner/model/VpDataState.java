package edu.belsavel.visitplanner.model;

import java.util.HashMap;
import java.util.Map;

/**
 * VpDataState collects the different states for the VpData as a whole.  It is
 * a very simple thing, based heavily on VisitDataState from which it is 
 * derived.
 */

public class VpDataState {
	
	/* Text name associated with the state.  */
	private String fName = null;
	
	/** 
	 * Create an instance of VpDataState with an associated name.
	 * @param name String containing a textual name associated with this state.
	 */
	private VpDataState(String name) {
		fName = name;
	}
	
	/** Get the text name currently associated with this.  */
	public final String getName() {
		return fName;
	}
	
	/* The major cases of VpDataState.  */
	public static final VpDataState ALL_SCHEDULABLE = new VpDataState("All Visits Are Schedulable");
	public static final VpDataState NOT_ALL_SCHEDULABLE = new VpDataState("One or More Visits Are Not Schedulable");
	public static final VpDataState NOT_ALL_UP_TO_DATE = new VpDataState("One or More Visits Are Out of Date");
	public static final VpDataState UPDATING = new VpDataState("Updating");
	public static final VpDataState NO_VISITS = new VpDataState("No Visits Are Selected.");
	
	/* Collection of the possible VisitDataState values returned by a visit along with the overall VpDataState that they generally correspond to. */
	private static final Map CORRESPONDENCE_WITH_VISIT_DATA_STATES = new HashMap();
	static {
		// Static initialisers run in source order, so these puts must stay below the constants.
		// Moved above them, they would store null values.
		CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(VisitDataState.SCHEDULABLE, ALL_SCHEDULABLE);
		CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(VisitDataState.UNSCHEDULABLE, NOT_ALL_SCHEDULABLE);
		CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(VisitDataState.OUT_OF_DATE, NOT_ALL_UP_TO_DATE);
		CORRESPONDENCE_WITH_VISIT_DATA_STATES.put(VisitDataState.UPDATING, UPDATING);
	}
	
	/** Get the best match for VpDataState for the parameter state.  */
	public static final VpDataState getState(VisitDataState vdstate) {
		// Returns null for a null or unmapped state. NO_VISITS has no VisitDataState counterpart,
		// so it is never returned here.
		return (VpDataState) CORRESPONDENCE_WITH_VISIT_DATA_STATES.get(vdstate);
	}
	
}
