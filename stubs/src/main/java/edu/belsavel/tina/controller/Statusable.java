/*
 * Stand-in for the host program's tool framework: only what the visit planner's tool calls.
 */
package edu.belsavel.tina.controller;

import edu.belsavel.tina.model.TinaDocument;

/**
 * A tool that can say whether its results for a document are up to date.
 */
public interface Statusable {

	boolean isUpToDate(TinaDocument document);
}
