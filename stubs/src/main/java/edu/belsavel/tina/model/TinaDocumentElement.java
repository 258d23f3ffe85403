/*
 * Stand-in for the host program's document framework: only what the visit planner's tool calls.
 */
package edu.belsavel.tina.model;

import java.util.Vector;

/**
 * An element of a host document, in a tree of elements.
 */
public interface TinaDocumentElement {

	/** Get the element above this one, null at the root.  */
	TinaDocumentElement getParent();

	/** Get the elements directly below this one.  */
	Vector getAllChildren();
}
