/*
 * A Swing view that shows visit-planner data through a VOLT GUI placed inside a VpController
 * panel. The constructor puts a disabled controller around an empty placeholder panel, registers
 * this view with both the controller and the GUI manager, and then has the UpdateManager begin
 * initialization. renderVisits disables the controller and starts an update. The GUI manager's
 * callbacks then place the resulting component, or an empty panel, into the controller and set its
 * controls from the data state. An update request from the controller is handled on its own
 * thread, which reports failures in a dialog.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataState;
import edu.belsavel.visitplanner.view.VpController;
import edu.belsavel.visitplanner.view.VpViewAdapter;
import edu.belsavel.visitplanner.view.VpViewUpdateException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class VpVoltView extends VpViewAdapter 
    implements ActionListener, VoltGuiManagerListener {
    
    private VpController fController = null;
    private UpdateManager fUpdateManager = null;
    private VoltGuiManager fVoltGuiManager = null;

    public VpVoltView() {
        this(null);
    }

    /**
     * setVisitPlannerData runs before startInitializing reads the data back, and the listener is
     * added before initialization starts so that its completion callback reaches this view.
     */
    public VpVoltView(VpData vpData) {
        fVoltGuiManager = new VoltGuiManager();
        fUpdateManager = new UpdateManager(fVoltGuiManager);
        setVisitPlannerData(vpData);
        fController = new VpController(new JPanel(), this);
        fController.setMessage("Initializing the Visit Planner display...");
        fController.disableController();
        fController.addVpActionListener(this);
        setComponent(fController);
        fVoltGuiManager.addListener(this);
        fUpdateManager.startInitializing(getVisitPlannerData());
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    @SuppressWarnings({"lgtm[java/comparing-reference-equality]"})
    public void actionPerformed(ActionEvent evt) {
        // Compared by reference, so only the REQUEST_UPDATE constant object itself matches, not an
        // equal string built elsewhere.
        if (evt.getActionCommand() == VpController.REQUEST_UPDATE) {
            // A new thread runs for each request, so the update does not block the code that
            // delivered the action event.
            UpdateVpDataRequester makeRequest = new UpdateVpDataRequester(this);
            makeRequest.start();
        }
    }
    
    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.VpViewAdapter#makeStatusMessageFromVpData()
     */
    protected final String makeStatusMessageFromVpData() {
        String retValue = super.makeStatusMessageFromVpData();
        // If there is no status message from the data, fall back to the
        // current message.
        if (retValue == null || retValue.equals("")) {
            // For example, when the data's message is "", the current message is kept and shown
            // again unchanged.
            retValue = getMessage();
        }
        return retValue;
    }
    
    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.VpView#renderVisits()
     */
    public final void renderVisits() {
        // The controller stays disabled until a GUI-manager callback runs setControllerState.
        fController.disableController();
        fUpdateManager.startUpdating(getVisitPlannerData());
    }

    private final void setControllerState(JComponent voltGuiComp) {
        fController.resetDisplayComponent(voltGuiComp);
        // Examine the status of the most recent VPDATA.
        VpDataState vpDataState = getVisitPlannerData().getState();
    
        // Only the ALL_SCHEDULABLE, NOT_ALL_SCHEDULABLE and NOT_ALL_UP_TO_DATE
        // states enable the controller; update requests are only permitted
        // when not all visits are up to date.
        if (vpDataState != VpDataState.ALL_SCHEDULABLE &&
            vpDataState != VpDataState.NOT_ALL_SCHEDULABLE &&
            vpDataState != VpDataState.NOT_ALL_UP_TO_DATE) {
            fController.disableController();
        }
        else {
            // For example, NOT_ALL_SCHEDULABLE reaches this branch but turns update requests off,
            // while NOT_ALL_UP_TO_DATE turns them on.
            if (getVisitPlannerData().getState() == VpDataState.NOT_ALL_UP_TO_DATE) {
                fController.enableUpdateRequests();
            }
            else {
                fController.disableUpdateRequests();
            }
            fController.enableReports(isThereAncillaryData());
            fController.enableDiagnostics(isThereDiagnostics());
        }
        // Revalidating and repainting make the layout pick up the component just swapped in by
        // resetDisplayComponent.
        fController.revalidate();
        fController.repaint();
    }
    
    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.VpViewAdapter#setMessage(java.lang.String)
     */
    @Override
    public final void setMessage(String msg) {
        // The base class stores the message first so getMessage returns it; fController must
        // already exist, so calling this before the constructor creates it would throw
        // NullPointerException.
        super.setMessage(msg);
        fController.setMessage(msg);
    }

    private final void setMessageFromVpData() {
        setMessage(makeStatusMessageFromVpData());
    }

    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.volt.VoltGuiManagerListener#voltGuiInitialized(edu.belsavel.visitplanner.view.volt.VoltGuiManager)
     */
    @SuppressWarnings({"lgtm[java/comparing-reference-equality]"})
    public void voltGuiInitialized(VoltGuiManager source) {
        // Callbacks from any other VoltGuiManager are ignored; only this view's own manager
        // changes the display.
        if (source == fVoltGuiManager) {
            setMessageFromVpData();
            setControllerState(fVoltGuiManager.getGui());
        }
    }

    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.volt.VoltGuiManagerListener#voltGuiNotInitialized(edu.belsavel.visitplanner.view.volt.VoltGuiManager)
     */
    public void voltGuiNotInitialized(VoltGuiManager source) {
        // So far, no code to handle.
    }

    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.volt.VoltGuiManagerListener#voltGuiNotUpdated(edu.belsavel.visitplanner.view.volt.VoltGuiManager)
     */
    @SuppressWarnings({"lgtm[java/comparing-reference-equality]"})
    public void voltGuiNotUpdated(VoltGuiManager source) {
        if (source == fVoltGuiManager) {
            setMessage("There are no visits selected to display.");
            // An empty panel replaces the GUI, but the controls are still set from the current
            // data state.
            setControllerState(new JPanel());
        }
    }

    /* (non-Javadoc)
     * @see edu.belsavel.visitplanner.view.volt.VoltGuiManagerListener#voltGuiUpdated(edu.belsavel.visitplanner.view.volt.VoltGuiManager)
     */
    @SuppressWarnings({"lgtm[java/comparing-reference-equality]"})
    public void voltGuiUpdated(VoltGuiManager source) {
        if (source == fVoltGuiManager) {
            setMessageFromVpData();
            setControllerState(fVoltGuiManager.getGui());
        }
    }

    /**
     * Thread that makes a VpVoltView request an update of its VpData
     * and shows any failures in a message dialog.
     */
    static class UpdateVpDataRequester extends Thread {

        private final VpVoltView view;
        
        public UpdateVpDataRequester(VpVoltView view) {
            this.view = view;
        }

        public void run() {
            try {
                // Update requests are turned off first so the user cannot start a second request
                // while this one runs; on success they are not turned back on here, and
                // setControllerState decides that later.
                view.fController.disableUpdateRequests();
                view.notifyUpdateRequested();
            } catch (VpViewUpdateException e) {
                // The message starts with a header and a line break, and each failure adds another
                // line break before its text, so two failures A and B give the header, an empty
                // line, then A and B on separate lines.
                String msg = "Update Request Failed: " + 
                    System.getProperty("line.separator");
                Iterator i = e.getFailures().keySet().iterator();                
                while (i.hasNext()) {
                    Exception ex = (Exception)e.getFailures().get(i.next());
                    msg += System.getProperty("line.separator") + ex.getMessage();
                }
                // The request is over, so the user may request the update again.
                view.fController.enableUpdateRequests();
                JOptionPane.showMessageDialog(view.fController, msg);
            }
        }
    }

}
