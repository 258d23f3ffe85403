package edu.belsavel.hst.rps2.diagnostics;

import edu.belsavel.hst.rps2.LispReader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * ProposalDiagnostics holds the diagnostics of a proposal's .cp-diag file, in file order.
 */
public class ProposalDiagnostics {

	private final ProposalDiagnostic[] fProposalDiagnostics;

	/**
	 * Read a proposal diagnostics file.
	 * @param file File holding 0 or more rps-diagnostic forms.
	 * @throws IOException if the file is missing or not well formed.
	 */
	public ProposalDiagnostics(File file) throws IOException {
		List forms = LispReader.readForms(file, new String[] {Diagnostic.FORM_NAME});
		fProposalDiagnostics = new ProposalDiagnostic[forms.size()];
		for (int i = 0; i < fProposalDiagnostics.length; i++) {
			fProposalDiagnostics[i] = new ProposalDiagnostic((LispReader.Form)forms.get(i));
		}
	}

	/** Get the diagnostics, never null.  */
	public ProposalDiagnostic[] getProposalDiagnostics() {
		return fProposalDiagnostics;
	}
}
