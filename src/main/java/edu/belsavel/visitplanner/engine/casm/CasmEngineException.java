package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.visitplanner.engine.VpEngineException;

/**
 * CASM-specific engine failure. It extends VpEngineException, so handlers for that type also catch
 * this one.
 */
public class CasmEngineException extends VpEngineException {

    /**
     * Creates a new <code>CasmEngineException</code> instance.
     */
    public CasmEngineException() {
        super();
    }

    /**
     * Creates a new <code>CasmEngineException</code> instance.
     *
     * @param message a <code>String</code> value
     */
    public CasmEngineException(String message) {
        super(message);
    }

}
