package edu.belsavel.visitplanner.engine;

/****************************************************************************
 * 
 * DESCRIPTION
 * 
 * <code>VpEngineException</code> is an exception class thrown when an error occurs during a Visit Planner engine call. 
 *
 */
public class VpEngineException extends Exception {

/****************************************************************************
 * DESCRIPTION
 * 
 * Creates a new instance of <code>VpEngineException</code> without detail message.
 *
 */
public VpEngineException() {
}

/****************************************************************************
 * DESCRIPTION
 * 
 * Constructs an instance of <code>VpEngineException</code> with the specified detail message.
 *
 * PARAMETERS
 * 
 * msg: String: the detail message
 *
 */
public VpEngineException(String msg) {
    // The factory puts the lookup failure text in this message, and callers read it with
    // getMessage().
    super(msg);
}

}
