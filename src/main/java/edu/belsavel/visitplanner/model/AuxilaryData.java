package edu.belsavel.visitplanner.model;

import edu.belsavel.util.Renderable;

/**
 * <p>
 * Allows the engine to return arbitrary data with the various results.
 * This is mainly so that the user interface can access additional data from the engine.
 * It is very important to note that very little use should be made of the AuxillaryData,
 * since it very easily leads to "side effects" in the UI.  That is, flaws in the way the
 * engine interfaces with the UI.
 * </p>
 */
public interface AuxilaryData extends Renderable
{
}
