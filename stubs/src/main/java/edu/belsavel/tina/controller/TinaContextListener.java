/*
 * Stand-in for the host program's tool framework: only what the visit planner's tool calls.
 */
package edu.belsavel.tina.controller;

/**
 * Told at once whenever the document elements of the context change.
 */
public interface TinaContextListener {

	void contextChanged();
}
