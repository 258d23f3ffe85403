package edu.belsavel.util.diagnostics;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DiagnosticManager is the one registry of diagnostics. Each diagnostic is held once, by
 * identity, with the owner it was added under. The diagnostics of an object are those whose
 * owner, source or object it is.
 */
public final class DiagnosticManager {

	/** Registered diagnostics, each mapped to its owner.  */
	private static final Map sOwners = new IdentityHashMap();

	private DiagnosticManager() {
	}

	/** Register the diagnostic under the owner; a diagnostic already held keeps its first owner.  */
	public static synchronized void addDiagnostic(Object owner, Diagnostic diagnostic) {
		if (!sOwners.containsKey(diagnostic)) {
			sOwners.put(diagnostic, owner);
		}
	}

	/** Remove the diagnostic, whatever owner it was added under.  */
	public static synchronized void removeDiagnostic(Object owner, Diagnostic diagnostic) {
		sOwners.remove(diagnostic);
	}

	/** Get a new list of the diagnostics whose owner, source or object is the given object.  */
	public static synchronized List getDiagnostics(Object object) {
		List result = new ArrayList();
		for (Iterator it = sOwners.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Diagnostic d = (Diagnostic) entry.getKey();
			if (entry.getValue() == object || d.getSource() == object || d.getObject() == object) {
				result.add(d);
			}
		}
		return result;
	}

	/** Get the highest severity among the object's diagnostics, 0 if it has none.  */
	public static int getMaximumDiagnosticSeverity(Object object) {
		int max = 0;
		for (Iterator it = getDiagnostics(object).iterator(); it.hasNext();) {
			max = Math.max(max, ((Diagnostic) it.next()).getSeverity());
		}
		return max;
	}

	/** True when the object has a diagnostic of error severity.  */
	public static boolean hasErrors(Object object) {
		return getMaximumDiagnosticSeverity(object) >= Diagnostic.ERROR;
	}
}
