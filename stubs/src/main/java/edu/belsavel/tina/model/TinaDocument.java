/*
 * Stand-in for the host program's document framework: only what the visit planner's tool calls.
 */
package edu.belsavel.tina.model;

/**
 * A whole host document: the root element of its tree.
 */
public interface TinaDocument extends TinaDocumentElement {
}
