/*
 * Shows a visit planner's scheduling windows in a scrolling panel below an update button. The
 * constructor builds the panel, stores the data, installs a SillySwsRenderer and performs a first
 * render. renderVisits rebuilds the grid from scratch, with one row per visit plus a trailing
 * message row, and does nothing while updating is disabled. Pressing the button asks the inherited
 * update mechanism to notify listeners, and any failures it reports are shown together in a
 * message dialog.
 */
package edu.belsavel.visitplanner.view;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;
import edu.belsavel.visitplanner.model.VpData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class SillyVpView
    extends VpViewAdapter
    implements ActionListener {


    /**
     * This is the grid that renderVisits clears and refills on each render; it sits inside the
     * scroll pane.
     */
    private JPanel fWindowsArea = new JPanel();
    /**
     * Set once in the constructor, before any render reads its scroll bar.
     */
    private JScrollPane fWindowsScrollPane = null;

    private JButton fUpdateButton = new JButton("This is a Very Silly View! (Press to Update)");


    public SillyVpView() { this(null); }

    /**
     * The order matters here: the scroll pane must exist before it is added to the component and
     * before renderVisits resets its scroll bar.
     */
    public SillyVpView(VpData vpData) {
        // Add action listeners
        getUpdateButton().addActionListener(this);

        // Create windows area
        setWindowsScrollPane( new JScrollPane(getWindowsArea()) );

        // Create component
        setComponent(new JPanel());
        getComponent().setLayout(new BorderLayout());

        getComponent().add(getUpdateButton(), BorderLayout.NORTH);
        getComponent().add(getWindowsScrollPane(), BorderLayout.CENTER);

        // Set default data
        updateVisitPlannerData(vpData);
        // The setter declares a checked exception; here it is only logged to standard error, and
        // construction continues.
        try {
            setSchedulingWindowsRenderer(new SillySwsRenderer());
        } catch (Exception e) {
            System.err.println("This should never happen!");
            e.printStackTrace();
        }

        // renderVisits returns at once unless updating is enabled, so enabling must come before
        // the explicit render call.
        enableUpdating();
        renderVisits();
    }


    /**
     * Only events from the update button are handled; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == getUpdateButton()) {
            try {
                notifyUpdateRequested();
            } catch ( VpViewUpdateException vue ) {
                String warning = "Update Request Failed: " + System.getProperty("line.separator");

                // Builds the dialog text: the header and its line separator, then a separator
                // before each message, which leaves a blank line before the first. Two failures
                // yield the header, a blank line, message one, then message two.
                Iterator it = vue.getFailures().keySet().iterator();
                while (it.hasNext()) {
                    // Only each failure's message is shown; the listener key is not included.
                    Object listener = it.next();
                    Exception ex = (Exception) vue.getFailures().get(listener);
                    warning = warning + (System.getProperty("line.separator") + ex.getMessage());
                }

                JOptionPane.showMessageDialog(getComponent(0), warning);
                return;
            }
        }
    }


    //////////////////////////////////////////////////////////////////////////////////
    // ACCESSOR METHODS //////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    private final JButton getUpdateButton() {
        return fUpdateButton;
    }

    private final JComponent getWindowsArea() {
        return fWindowsArea;
    }

    private final JScrollPane getWindowsScrollPane() {
        return fWindowsScrollPane;
    }


    //////////////////////////////////////////////////////////////////////////////////
    // HELPER METHODS ////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    protected void renderVisits() {
        // The whole render is skipped while updating is disabled, leaving the previous contents on
        // screen.
        if (!isUpdatingEnabled()) return;

        // Each render starts from an empty grid, so repeated renders never duplicate rows.
        getWindowsArea().removeAll();

        // The grid has one row per visit plus one for the message area added last; for example,
        // three visits give a 4-by-1 grid.
        if (getVisitPlannerData() != null) {
            // Set the area's layout
            getWindowsArea().setLayout(new GridLayout(
                getVisitPlannerData().getVisits().size() + 1,
                1)
                );

            // Render each visit
            Iterator vIter = getVisitPlannerData().getVisits().iterator();
            while (vIter.hasNext()) {
                VpVisit v = (VpVisit) vIter.next();
                // Each visit's data supplies both the windows and the up-to-date flag, and
                // constraints are always requested for display.
                VisitData d = getVisitPlannerData().getVisitData(v);

                VisitSchedulingWindows vsws = d.getSchedulingWindows();

                getWindowsArea().add(getSchedulingWindowsRenderer().getSchedulingWindowsRenderer(vsws, d.isSchedulingWindowsUpToDate(), true));
            }
        } else {
            // Without data the grid has two rows: this label and the message area.
            getWindowsArea().setLayout(new GridLayout(2, 1));
            getWindowsArea().add(new JLabel("There is no visit data!"));
        }

        // The message area is the final row of every render that is not skipped, after the visits
        // or the no-data label.
        getWindowsArea().add(new JTextArea(getMessage()));
        // Force the windows area scroll pane to default to a starting horizontal scroll bar position of the far left
        getWindowsScrollPane().getHorizontalScrollBar().setValue(getWindowsScrollPane().getHorizontalScrollBar().getMinimum());

        // Validate the component
        getWindowsScrollPane().revalidate();
    }

    private final void setWindowsScrollPane(JScrollPane pane) { fWindowsScrollPane = pane; }
    
}
