/*
 * Serializes requests to initialize or update a VoltGuiManager's display so that at most one
 * request runs and at most one waits. Each request starts its own thread, which calls setToUpdate
 * and, if the request is granted, forwards the data to the manager. The busy flag is cleared only
 * when the manager reports one of its four outcomes through the listener callbacks, and clearing
 * it wakes a waiting request.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.visitplanner.model.VpData;

class UpdateManager implements VoltGuiManagerListener {
    private VoltGuiManager fGuiManager = null;
    private boolean fUpdateRequested = false;
    private boolean fUpdating = false;

    public UpdateManager(VoltGuiManager guiManager) {
        fGuiManager = guiManager;
        // Registering here is what lets the outcome callbacks clear the busy flag; without it, a
        // second request would wait forever.
        fGuiManager.addListener(this);
    }

    private synchronized void clearUpdating() {
        fUpdating = false;
        notifyAll();
    }

    public void startInitializing(VpData vpData) {
        Initializer i = new Initializer(this, vpData);
        i.start();
    }

    public synchronized void startUpdating(VpData vpData) {
        Updater i = new Updater(this, vpData);
        i.start();
    }

    /**
     * Grants a request or makes it wait. With request A running, B marks itself pending and waits,
     * while C, arriving during B's wait, returns false and is dropped. wait releases the lock so
     * that clearUpdating can enter and wake B.
     */
    private synchronized boolean setToUpdate() {
        boolean rval = false;

        if (!fUpdating) {
            fUpdating = true;
            rval = true;
            fUpdateRequested = false;
        } else {
            if (!fUpdateRequested) {
                fUpdateRequested = true;

                try {
                    while (fUpdating) {
                        wait();
                    }

                    fUpdating = true;
                    rval = true;
                    fUpdateRequested = false;
                } catch (InterruptedException ie) {
                    // Do nothing
                }
            }
        }

        return rval;
    }

    static class Initializer extends Thread {
        private VpData fVpData;

        public Initializer(UpdateManager spawner, VpData vpData) {
            fVpData = null;

            owner = spawner;

            fVpData = vpData;
        }

        public void run() {
            if (owner.setToUpdate()) {
                owner.fGuiManager.startInitialization(fVpData);
            }
        }

        private final UpdateManager owner;
    }

    static class Updater extends Thread {
        private VpData fVpData;

        public Updater(UpdateManager spawner, VpData vpData) {
            fVpData = null;

            owner = spawner;

            fVpData = vpData;
        }

        public void run() {
            if (owner.setToUpdate()) {
                owner.fGuiManager.startUpdating(fVpData);
            }
        }

        private final UpdateManager owner;
    }

    /**
     * Outcomes reported by any other manager are ignored.
     */
    public void voltGuiInitialized(VoltGuiManager guiManager) {
        if (guiManager == fGuiManager) {
            clearUpdating();
        }
    }

    public void voltGuiNotInitialized(VoltGuiManager guiManager) {
        if (guiManager == fGuiManager) {
            clearUpdating();
        }
    }

    public void voltGuiNotUpdated(VoltGuiManager guiManager) {
        if (guiManager == fGuiManager) {
            clearUpdating();
        }
    }

    public void voltGuiUpdated(VoltGuiManager guiManager) {
        if (guiManager == fGuiManager) {
            clearUpdating();
        }
    }

}
