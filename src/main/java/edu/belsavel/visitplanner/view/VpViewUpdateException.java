/*
 * Reports which listeners failed an update request by mapping each failed listener to the
 * exception it threw, and lists the listeners that succeeded.
 */
package edu.belsavel.visitplanner.view;

import java.util.List;
import java.util.Map;

public class VpViewUpdateException extends Exception {
    private Map fFailures = null;
    private List fSuccesses = null;
    
    /**
     * The map and list are stored as passed, so the getters return the caller's own objects.
     */
    public VpViewUpdateException(Map failures, List successes) {
        super();
        fFailures = failures;
        fSuccesses = successes;
    }

    public VpViewUpdateException(Map failures, List successes, String message) {
        super(message);
        fFailures = failures;
        fSuccesses = successes;
    }
    
    public Map getFailures() {
        return fFailures;
    }
    
    public List getSuccesses() {
        return fSuccesses;
    }
}
