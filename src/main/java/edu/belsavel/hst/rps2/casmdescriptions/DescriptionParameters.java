package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

/**
 * DescriptionParameters are the proposal, visit and planning interval a CASM description was
 * made for.
 */
public class DescriptionParameters {

	/** Head of the form.  */
	public static final String FORM_NAME = "casm-description-parameters";
	/** Key of the proposal id.  */
	public static final String PROPOSAL_FORM_PARAMETER_NAME = "proposal";
	/** Key of the visit id.  */
	public static final String VISIT_FORM_PARAMETER_NAME = "visit";
	/** Key of the start of the planning interval.  */
	public static final String PLANNING_START_FORM_PARAMETER_NAME = "planning-start";
	/** Key of the end of the planning interval.  */
	public static final String PLANNING_END_FORM_PARAMETER_NAME = "planning-end";

	private String fPlanningStart = null;
	private String fPlanningEnd = null;

	/** Create the parameters of a form; a null form gives no values.  */
	DescriptionParameters(LispReader.Form form) {
		if (form != null) {
			fPlanningStart = form.getText(PLANNING_START_FORM_PARAMETER_NAME);
			fPlanningEnd = form.getText(PLANNING_END_FORM_PARAMETER_NAME);
		}
	}

	/** Get the start of the planning interval as written, or null.  */
	public String getPlanningStart() {
		return fPlanningStart;
	}

	/** Get the end of the planning interval as written, or null.  */
	public String getPlanningEnd() {
		return fPlanningEnd;
	}
}
