package edu.belsavel.hst.rps2.diagnostics;

import edu.belsavel.hst.rps2.LispReader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * VisitDiagnostics holds the diagnostics of a visit's .cv-diag file, in file order.
 */
public class VisitDiagnostics {

	private final VisitDiagnostic[] fVisitDiagnostics;

	/**
	 * Read a visit diagnostics file.
	 * @param file File holding 0 or more rps-diagnostic forms.
	 * @throws IOException if the file is missing or not well formed.
	 */
	public VisitDiagnostics(File file) throws IOException {
		List forms = LispReader.readForms(file, new String[] {Diagnostic.FORM_NAME});
		fVisitDiagnostics = new VisitDiagnostic[forms.size()];
		for (int i = 0; i < fVisitDiagnostics.length; i++) {
			fVisitDiagnostics[i] = new VisitDiagnostic((LispReader.Form)forms.get(i));
		}
	}

	/** Get the diagnostics, never null.  */
	public VisitDiagnostic[] getVisitDiagnostics() {
		return fVisitDiagnostics;
	}
}
