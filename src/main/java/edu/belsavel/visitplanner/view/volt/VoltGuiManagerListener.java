/*
 * Callbacks through which a VoltGuiManager reports whether initializing or updating its display
 * succeeded.
 */
package edu.belsavel.visitplanner.view.volt;

public interface VoltGuiManagerListener {
    public void voltGuiInitialized(VoltGuiManager sender);
    public void voltGuiNotInitialized(VoltGuiManager sender);
    public void voltGuiNotUpdated(VoltGuiManager sender);
    public void voltGuiUpdated(VoltGuiManager sender);
}
