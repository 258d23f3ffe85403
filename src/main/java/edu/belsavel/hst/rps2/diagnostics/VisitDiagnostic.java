package edu.belsavel.hst.rps2.diagnostics;

import edu.belsavel.hst.rps2.LispReader;

/**
 * A VisitDiagnostic is a diagnostic about one visit, read from its .cv-diag file.
 */
public class VisitDiagnostic extends Diagnostic {

	/** Key of the visit id.  */
	public static final String VISIT_FORM_PARAMETER_NAME = "visit";

	VisitDiagnostic(LispReader.Form form) {
		super(form);
	}
}
