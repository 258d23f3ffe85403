package edu.belsavel.visitplanner.model;

import edu.belsavel.util.diagnostics.Diagnostic;

/**
 * This interface describes the methods that a diagnosible processor must
 * implement.
 *
 */
public interface ProcessingDiagnosible {
	/**
	 * Adds an array of diagnostics to an already existing number of
	 * diagnostics for this processor's output.
	 */
	void addOutputDiagnostics(Diagnostic[] diagnostic);

	/**
	 * Removes all of the output diagnostics
	 */
	void clearOutputDiagnostics();

	/**
	 * Return the array of output diagnostics.  The array will be empty,
	 * if there are no diagnostics.
	 */
	Diagnostic[] getOutputDiagnostics();

	/**
	 * Adds the array of the diagnostics to an already existing number of input
	 * diagnostics.
	 */
	void addInputDiagnostics(Diagnostic[] diagnostic);

	/**
	 * Clears all of the input diagnostics
	 */
	void clearInputDiagnostics();
	
	/**
	 * Return the array of input diagnostics.  The array will
	 * be empty if there are no diagnostics.
	 */
	Diagnostic[] getInputDiagnostics();
}
