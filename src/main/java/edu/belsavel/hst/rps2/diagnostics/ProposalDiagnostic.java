package edu.belsavel.hst.rps2.diagnostics;

import edu.belsavel.hst.rps2.LispReader;

/**
 * A ProposalDiagnostic is a diagnostic about a whole proposal, read from its .cp-diag file.
 */
public class ProposalDiagnostic extends Diagnostic {

	ProposalDiagnostic(LispReader.Form form) {
		super(form);
	}
}
