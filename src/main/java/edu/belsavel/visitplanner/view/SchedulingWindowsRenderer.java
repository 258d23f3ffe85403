/*
 * Contract for building a Swing component that displays scheduling windows, given freshness and
 * constraint flags.
 */
package edu.belsavel.visitplanner.view;

import edu.belsavel.visitplanner.model.SchedulingWindows;

import javax.swing.JComponent;

public interface SchedulingWindowsRenderer {

    JComponent getSchedulingWindowsRenderer(SchedulingWindows sws, boolean upToDate, boolean showConstraints);

}
