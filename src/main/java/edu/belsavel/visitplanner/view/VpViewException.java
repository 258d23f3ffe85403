/*
 * Checked exception a VpViewListener throws when it fails to handle an update request.
 */
package edu.belsavel.visitplanner.view;

public class VpViewException extends Exception {
    public VpViewException() {
    }

    public VpViewException(String message) {
        super(message);
    }
}
