package edu.belsavel.apt.model.toolinterfaces.visitplanner;

import edu.belsavel.util.diagnostics.Diagnostic;

/**
 * Thrown by a getter that cannot supply its data; it carries the diagnostics that say why.
 */
public class VpDataUnavailableException extends RuntimeException {

	private final Diagnostic[] fDiagnostics;

	public VpDataUnavailableException(String message, Diagnostic[] diagnostics) {
		super(message);
		fDiagnostics = diagnostics == null ? new Diagnostic[0] : diagnostics.clone();
	}

	/** Get the diagnostics that say why the data is unavailable, never null.  */
	public Diagnostic[] getDiagnostics() {
		return fDiagnostics.clone();
	}
}
