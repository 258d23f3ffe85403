/*
 * Stand-in for the host program's tool framework: only what the visit planner's tool and the
 * stand-in host call.
 */
package edu.belsavel.tina.controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The host's context: the document elements the user selected, and those a tool inferred from
 * them. Listeners are told at once of each change of the selection.
 */
public class TinaContext {

	private List fCurrentElements = new ArrayList();
	private List fInferredElements = new ArrayList();
	private final List fListeners = new ArrayList();

	/** Get the selected document elements.  */
	public synchronized List getCurrentDocumentElements() {
		return new ArrayList(fCurrentElements);
	}

	/** Select the document elements and tell the listeners.  */
	public void setCurrentDocumentElements(List elements) {
		List listeners;
		synchronized (this) {
			fCurrentElements = new ArrayList(elements);
			listeners = new ArrayList(fListeners);
		}
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((TinaContextListener) it.next()).contextChanged();
		}
	}

	/** Get the elements a tool inferred from the selection.  */
	public synchronized List getInferredDocumentElements() {
		return new ArrayList(fInferredElements);
	}

	/** A tool tells the host the elements it inferred from the selection.  */
	public synchronized void setInferredDocumentElements(Vector elements) {
		fInferredElements = new ArrayList(elements);
	}

	public synchronized void addTinaContextListener(TinaContextListener listener) {
		fListeners.add(listener);
	}
}
