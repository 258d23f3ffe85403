package edu.belsavel.hst.rps2.diagnostics;

import edu.belsavel.hst.rps2.LispReader;

/**
 * A Diagnostic is one (rps-diagnostic :severity ... :text ... :explanation ...) form of a CASM
 * diagnostics file.
 */
public abstract class Diagnostic {

	/** Head of a diagnostic form.  */
	public static final String FORM_NAME = "rps-diagnostic";
	/** Key of the severity: info, warning or error.  */
	public static final String SEVERITY_FORM_PARAMETER_NAME = "severity";
	/** Key of the {@link Category}.  */
	public static final String CATEGORY_FORM_PARAMETER_NAME = "category";
	/** Key of the kind of diagnostic, e.g. schedulability.  */
	public static final String TYPE_FORM_PARAMETER_NAME = "type";
	/** Key of the short text.  */
	public static final String TEXT_FORM_PARAMETER_NAME = "text";
	/** Key of the explanation.  */
	public static final String EXPLANATION_FORM_PARAMETER_NAME = "explanation";

	private final String fSeverity;
	private final String fText;
	private final String fExplanation;

	/** Create a diagnostic from its form.  */
	protected Diagnostic(LispReader.Form form) {
		fSeverity = form.getText(SEVERITY_FORM_PARAMETER_NAME);
		fText = form.getText(TEXT_FORM_PARAMETER_NAME);
		fExplanation = form.getText(EXPLANATION_FORM_PARAMETER_NAME);
	}

	/** Get the severity as written, or null.  */
	public String getSeverity() {
		return fSeverity;
	}

	/**
	 * Get the severity as a number: 1 information, 2 warning, 3 error.
	 * @throws IllegalStateException if the severity is none of these.
	 */
	public int getSeverityNumber() {
		String severity = LispReader.name(fSeverity);
		String[][] names = {{"1", "info", "information", "comment", "note"}, {"2", "warning"}, {"3", "error", "fatal"}};
		for (int i = 0; i < names.length; i++) {
			for (int j = 0; j < names[i].length; j++) {
				if (names[i][j].equalsIgnoreCase(severity)) {
					return i + 1;
				}
			}
		}
		throw new IllegalStateException("Unknown severity: " + fSeverity);
	}

	/** Get the short text, or null.  */
	public String getText() {
		return fText;
	}

	/** Get the explanation, or null.  */
	public String getExplanation() {
		return fExplanation;
	}
}
