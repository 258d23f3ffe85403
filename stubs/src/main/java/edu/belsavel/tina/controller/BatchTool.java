/*
 * Stand-in for the host program's tool framework: only what the visit planner's tool calls.
 */
package edu.belsavel.tina.controller;

import edu.belsavel.tina.model.TinaDocumentElement;

import java.util.List;

/**
 * A tool the host runs over document elements in a batch.
 */
public interface BatchTool {

	/** Get the classes of the elements that batchProcess is to be called for.  */
	Class[] getBatchProcessingClasses();

	/** The batch starts on the given elements.  */
	void startingBatchProcess(List previous);

	/** Process one element of a batch processing class.  */
	void batchProcess(TinaDocumentElement input);

	/** The batch has ended.  */
	void endingBatchProcess(List completed);
}
