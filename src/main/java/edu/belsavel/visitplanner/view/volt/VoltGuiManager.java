/*
 * Owns the VOLT schedulability display for one set of visit planner data. It creates the display
 * on first use, pushes new data into it afterwards and reports each outcome to registered
 * listeners. The initialized, initializing and updating flags are shared between the public entry
 * points and the Initializer thread and Updater runnable that do the work. The display is created
 * only when the data has at least one visit, and until then getGui returns null.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.visitplanner.model.VpData;

import gov.nasa.gsfc.volt.vis.SchedulabilityDisplay;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;

class VoltGuiManager {
    private boolean fInitialized = false;
    private boolean fInitializing = false;
    private final Collection fListeners = new HashSet();
    private final Runnable fUpdater = new Updater();
    private boolean fUpdating = false;
    private VpVoltDisplay fVoltDisplay = null;
    private VpData fVpData = null;

    public VoltGuiManager() {
        // No default constuctor populating
    }

    public void addListener(VoltGuiManagerListener newListener) {
        if (!fListeners.contains(newListener)) {
            fListeners.add(newListener);
        }
    }

    public final SchedulabilityDisplay getGui() {
        return fVoltDisplay;
    }

    private void notifyInitialized() {
        Iterator i = fListeners.iterator();
        while (i.hasNext()) {
            VoltGuiManagerListener listener = (VoltGuiManagerListener)i.next();
            listener.voltGuiInitialized(this);
        }
    }

    private void notifyNotInitialized() {
        Iterator i = fListeners.iterator();
        while (i.hasNext()) {
            VoltGuiManagerListener listener = (VoltGuiManagerListener)i.next();
            listener.voltGuiNotInitialized(this);
        }
    }

    private void notifyNotUpdated() {
        Iterator i = fListeners.iterator();
        while (i.hasNext()) {
            VoltGuiManagerListener listener = (VoltGuiManagerListener)i.next();
            listener.voltGuiNotUpdated(this);
        }
    }

    private void notifyUpdated() {
        Iterator i = fListeners.iterator();
        while (i.hasNext()) {
            VoltGuiManagerListener listener = (VoltGuiManagerListener)i.next();
            listener.voltGuiUpdated(this);
        }
    }

    public void removeListener(VoltGuiManagerListener listener) {
        if (fListeners.contains(listener)) {
            fListeners.remove(listener);
        }
    }

    /**
     * Refuses a second initialization: if the display is already initialized or being built,
     * listeners hear a not-initialized outcome right away and false is returned. Otherwise the
     * data is stored and the display is built on a new thread.
     */
    public final boolean startInitialization(VpData vpData) {
        boolean initializing = false;

        if (fInitialized || fInitializing) {
            notifyNotInitialized();
        } else {
            fInitializing = true;

            fVpData = vpData;

            Initializer i = new Initializer(this);
            i.start();

            initializing = true;
        }

        return initializing;
    }

    public synchronized boolean startUpdating(VpData vpData) {
        boolean updating = false;

        // While an update or an initialization is in progress, the request is refused and false is
        // returned without notifying listeners.
        if (!fUpdating && !fInitializing) {
            fVpData = vpData;

            if (!fInitialized) {
                fInitializing = true;

                // When called on the Swing event thread, building the display is moved to a new
                // thread so the event thread is not held; from any other thread it runs on the
                // calling thread.
                if (SwingUtilities.isEventDispatchThread()) {
                    Initializer i = new Initializer(this);
                    i.start();
                } else {
                    Initializer i = new Initializer(this);
                    i.run();
                }
            } else {
                // The display update runs on the Swing event thread, directly if already there and
                // through invokeLater otherwise.
                if (SwingUtilities.isEventDispatchThread()) {
                    fUpdater.run();
                } else {
                    SwingUtilities.invokeLater(fUpdater);
                }
            }
            
            updating = true;
        }

        return updating;
    }

    /**
     * Pushes the stored data into an existing display. With no display yet it falls back to
     * initialization, and with null data or no visits it reports a not-updated outcome.
     */
    class Updater implements Runnable {
        public final synchronized void run() {
            if (fVpData != null &&
                fVpData.getVisits().size() > 0) {

                if (fVoltDisplay != null) {
                    fVoltDisplay.updateVpData(fVpData);
                    fUpdating = false;
                    notifyUpdated();
                } else {
                    startInitialization(fVpData);
                }
            } else {
                fUpdating = false;
                notifyNotUpdated();
            }
        }
    }

    /**
     * Builds the display from the owner's stored data unless one already exists, then resets the
     * in-progress flags. It reports initialized, or not initialized when the data is null or has
     * no visits.
     */
    static class Initializer extends Thread {
        public Initializer(VoltGuiManager spawner) {
            owner = spawner;
        }

        public synchronized void run() {
            if (owner.fVoltDisplay == null) {
                if (owner.fVpData != null &&
                    owner.fVpData.getVisits().size() > 0) {
                    owner.fVoltDisplay = new VpVoltDisplay(owner.fVpData);
                    owner.fInitializing = false;
                    owner.fInitialized = true;
                    owner.fUpdating = false;
                    owner.notifyInitialized();
                } else {
                    owner.fInitializing = false;
                    owner.fInitialized = false;
                    owner.fUpdating = false;
                    owner.notifyNotInitialized();
                }
            } else {
                // The display already exists
                owner.fInitializing = false;
                owner.fInitialized = true;
                owner.fUpdating = false;
                owner.notifyInitialized();
            }
        }

        private final VoltGuiManager owner;
    }
}
