package edu.belsavel.util.diagnostics;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * An object that diagnostics can be about. Its diagnostics are those the DiagnosticManager holds
 * for it.
 */
public interface Diagnosable {

	/** Get the diagnostics held for this object.  */
	List getDiagnostics();

	/** Get the highest severity of this object's diagnostics, 0 if there are none.  */
	int getMaximumDiagnosticSeverity();

	/** True when one of this object's diagnostics is an error.  */
	boolean hasErrors();

	/** Called when a diagnostic about this object is added (old null), removed (new null) or changed.  */
	void diagnosticChange(Diagnostic oldDiagnostic, Diagnostic newDiagnostic);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);
}
