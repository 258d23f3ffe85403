/*
 * Builds a bordered Swing component for a set of scheduling windows, choosing the layout by
 * runtime type. Visit windows become a gray text area showing the visit and an up-to-date marker.
 * When constraints are shown, the method calls itself for each constraint's windows and stacks the
 * results under the text. Constraint windows become a wrapped text area, and any other value
 * becomes a plain label.
 */
package edu.belsavel.visitplanner.view;

import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SillySwsRenderer implements SchedulingWindowsRenderer {


    /**
     * Each call creates new components, which the caller adds to its own container.
     */
    public JComponent getSchedulingWindowsRenderer(SchedulingWindows sws, boolean upToDate, boolean showConstraints) {
        JComponent component = null;

        if (sws instanceof VisitSchedulingWindows) {
            VisitSchedulingWindows vsws = (VisitSchedulingWindows) sws;

            // Format up-to-date or out-of-date
            String utd ="Up to Date";
            // The status suffix depends only on upToDate; for example, false gives a first line
            // ending in "(Out of Date!)".
            if (!upToDate) {
                utd = "Out of Date!";
            }

            // Format main text
            String s = vsws.getVisit() + " (" + utd + ")" + System.getProperty("line.separator");
            // The windows go on a second, tab-indented line, and both lines end with the platform
            // line separator.
            s = s + ("\t" + vsws.getSchedulingWindows() + System.getProperty("line.separator"));

            // Put text together (including, potentially, constraints displays)
            JTextArea valuesPanel = new JTextArea(s);
            valuesPanel.setColumns(50);
            valuesPanel.setBackground(Color.lightGray);
            valuesPanel.setForeground(Color.black);
            component = valuesPanel;

            // Add constraints if necessary
            if (showConstraints) {
                // With constraints, the text area is wrapped in a BorderLayout panel, with the
                // text on the west and the constraint grid to the south, so the returned component
                // is the panel rather than the text area.
                component = new JPanel();
                ((JPanel) component).setLayout(new BorderLayout());
                ((JPanel) component).add(valuesPanel, BorderLayout.WEST);
                int n = vsws.getConstraintsSchedulingWindows().size();
                JPanel constraintsPanel = new JPanel();
                // The grid has one row per constraint in a single column; three constraints give a
                // 3-by-1 grid.
                constraintsPanel.setLayout(new GridLayout(n, 1));
                Iterator<ConstraintSchedulingWindows> it = vsws.getConstraintsSchedulingWindows().iterator();
                while (it.hasNext()) {
                    ConstraintSchedulingWindows cSws = it.next();
                    // The recursive call lands in the constraint branch, which ignores both flags,
                    // so nesting stops after one level.
                    constraintsPanel.add(getSchedulingWindowsRenderer(cSws, upToDate, true));
                }
                ((JPanel) component).add(constraintsPanel, BorderLayout.SOUTH);
            }

        } else if (sws instanceof ConstraintSchedulingWindows) {
            ConstraintSchedulingWindows csws = (ConstraintSchedulingWindows) sws;
            JTextArea jta = new JTextArea();
            jta.setColumns(50);
            jta.setLineWrap(true);
            jta.setBackground(Color.lightGray);
            jta.setForeground(Color.black);
            // The constraint name and the windows text are joined with no separator, and line
            // wrapping lets the combined text break across lines.
            jta.setText(csws.getConstraintDescription().getName() + csws.getSchedulingWindows());
            component = jta;

        } else {
            // Any other type falls here, including null, which string concatenation prints as
            // "null".
            component = new JLabel("This Is Very Silly (" + showConstraints + "): " + sws);
        }

        // Every branch has assigned a component by this point, so the etched border is applied to
        // whichever one is returned.
        component.setBorder(BorderFactory.createEtchedBorder());
        return component;
    }
}
