package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.List;

/**
 * A SchedulabilityDescription tells when one constraint lets a visit be scheduled, as a
 * {@link Pcf} of time. The constraint "suitability" carries the visit's own windows.
 */
public class SchedulabilityDescription {

	/** Head of the form.  */
	public static final String FORM_NAME = "schedulability-description";
	/** Key of the constraint name.  */
	public static final String CONSTRAINT_FORM_PARAMETER_NAME = "constraint";
	/** Key of the {@link Pcf}; also the constraint name of the visit's overall suitability.  */
	public static final String SUITABILITY_FORM_PARAMETER_NAME = "suitability";
	/** Key of whether the constraint was calculated.  */
	public static final String CONSTRAINT_CALCULATED_FORM_PARAMETER_NAME = "constraint-calculated";
	/** Key of the name to show.  */
	public static final String PRINT_NAME_FORM_PARAMETER_NAME = "print-name";
	/** Key of the list of comment strings.  */
	public static final String COMMENTS_FORM_PARAMETER_NAME = "comments";
	/** Key of the {@link DisplayValue}.  */
	public static final String DISPLAY_FORM_PARAMETER_NAME = "display";

	private final String fConstraint;
	private final Pcf fSuitability;
	private final String fConstraintCalculated;
	private final String fPrintName;
	private final String[] fComments;
	private final DisplayValue fDisplay;

	/**
	 * Create the description of a form.
	 * @throws IllegalArgumentException if the form has no constraint or no PCF values, or a value
	 * is malformed.
	 */
	SchedulabilityDescription(LispReader.Form form) {
		fConstraint = form.getText(CONSTRAINT_FORM_PARAMETER_NAME);
		if (fConstraint == null) {
			throw new IllegalArgumentException("A " + FORM_NAME + " has no :" + CONSTRAINT_FORM_PARAMETER_NAME);
		}
		fSuitability = Pcf.read(form.get(SUITABILITY_FORM_PARAMETER_NAME));
		if (fSuitability.getPcfValues().length == 0) {
			throw new IllegalArgumentException("Constraint " + fConstraint + " has no :" + SUITABILITY_FORM_PARAMETER_NAME + " values");
		}
		fConstraintCalculated = form.getText(CONSTRAINT_CALCULATED_FORM_PARAMETER_NAME);
		fPrintName = form.getText(PRINT_NAME_FORM_PARAMETER_NAME);
		List comments = LispReader.list(form.get(COMMENTS_FORM_PARAMETER_NAME));
		fComments = new String[comments.size()];
		for (int i = 0; i < fComments.length; i++) {
			fComments[i] = LispReader.text(comments.get(i));
		}
		fDisplay = DisplayValue.read(form.get(DISPLAY_FORM_PARAMETER_NAME));
	}

	/** Get the constraint name, never null.  */
	public String getConstraint() {
		return fConstraint;
	}

	/** Get the function of time telling when the constraint is met, never empty.  */
	public Pcf getSuitability() {
		return fSuitability;
	}

	public String getConstraintCalculated() {
		return fConstraintCalculated;
	}

	public String getPrintName() {
		return fPrintName;
	}

	/** Get the print name, or the constraint name when there is none.  */
	public String getPrintString() {
		return fPrintName == null || fPrintName.length() == 0 ? fConstraint : fPrintName;
	}

	/** Get the comments, never null.  */
	public String[] getComments() {
		return fComments;
	}

	/** Get the display setting, or null.  */
	public DisplayValue getDisplay() {
		return fDisplay;
	}
}
