package edu.belsavel.util.diagnostics;

/**
 * A Diagnostic is a message about an object: who reported it (the source), what it is about (the
 * object), how severe it is (1 information, 2 warning, 3 error), a short text and an explanation.
 */
public class Diagnostic {

	/** Severity of a diagnostic that only informs.  */
	public static final int INFORMATION = 1;
	/** Severity of a warning.  */
	public static final int WARNING = 2;
	/** Severity of an error.  */
	public static final int ERROR = 3;

	private Object fSource;
	private final Object fObject;
	private final int fSeverity;
	private String fText;
	private final String fExplanation;

	/**
	 * Create a diagnostic.
	 * @param source Object that reports the diagnostic.
	 * @param object Object the diagnostic is about, may be null.
	 * @param severity int 1 (information), 2 (warning) or 3 (error).
	 * @param text String short message.
	 * @param explanation String longer explanation.
	 */
	public Diagnostic(Object source, Object object, int severity, String text, String explanation) {
		fSource = source;
		fObject = object;
		fSeverity = severity;
		fText = text;
		fExplanation = explanation;
	}

	public Object getSource() {
		return fSource;
	}

	public void setSource(Object source) {
		fSource = source;
	}

	public Object getObject() {
		return fObject;
	}

	public int getSeverity() {
		return fSeverity;
	}

	/** Get the name of the severity: Information, Warning or Error.  */
	public String getSeverityString() {
		switch (fSeverity) {
			case INFORMATION: return "Information";
			case WARNING: return "Warning";
			case ERROR: return "Error";
			default: return "Severity " + fSeverity;
		}
	}

	public String getText() {
		return fText;
	}

	public void setText(String text) {
		fText = text;
	}

	/** Get the explanation, never null.  */
	public String getExplanation() {
		return fExplanation == null ? "" : fExplanation;
	}

	@Override
	public String toString() {
		return getSeverityString() + ": " + fText;
	}
}
