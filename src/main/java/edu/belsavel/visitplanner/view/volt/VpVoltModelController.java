/*
 * Turns the visits in a VpData into a VOLT ObservationSchedulabilityModel. Each visit becomes an
 * Observation, the shared factory and gateway build the model over all of them, and then each
 * observation's tree node is filled with one child per constraint window group plus the visit's
 * overall timeline. The factory and gateway are static and set up during construction; each
 * instance exists only while makeModel runs, and only its model is returned.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;
import edu.belsavel.visitplanner.model.VpData;

import gov.nasa.gsfc.volt.GatewayFactory;
import gov.nasa.gsfc.volt.gateway.Gateway;
import gov.nasa.gsfc.volt.gwserver.MissionServiceManager;
import gov.nasa.gsfc.volt.mission.Mission;
import gov.nasa.gsfc.volt.mission.MissionManager;
import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModelFactory;
import gov.nasa.gsfc.volt.vis.SchedulabilityTreeNode;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class VpVoltModelController {

	private ObservationSchedulabilityModel fModel = null;
    private final Map fVoltObservations = new HashMap();
    private VpData fVpData = null;
    private static Gateway sGateway = null;
    private static ObservationSchedulabilityModelFactory sModelFactory = null;
    private static MissionServiceManager sMSM = null;

    /**
     * The order matters: the static factory and gateway must exist before the model is made, and
     * makeVoltObservations must fill fVoltObservations before setTimelines looks up observations
     * in it.
     */
    private VpVoltModelController(VpData vpData) {
        fVpData = vpData;
        initializeMissionServicesManager();
        fModel = makeVoltObsSchedModel(makeVoltObservations());
        setTimelines();
    }

    private static final void initializeMissionServicesManager() {
    	// sModelFactory and sGateway are assigned before the mission lookup, so they are already
    	// set if that lookup fails and the method returns early.
    	if (sMSM == null){
            sModelFactory = new ObservationSchedulabilityModelFactory();
	        sGateway = GatewayFactory.getInstance().createGateway();
	        Collection cmissions = null;
        	try {
        		cmissions = GatewayFactory.getInstance().createGateway().getMissions();  
        	} catch(RemoteException re){
        		System.out.println("ooops");
        		// Without the mission list the registry is left as it was; the model is still
        		// built from the visits' own windows.
        		return;
        	}
        	// The mission collection is copied into an array in iteration order; every element
        	// must be a Mission or the cast throws ClassCastException.
        	Mission []m = new Mission[cmissions.size()];
        	int count = 0;
        	Iterator i = cmissions.iterator();
        	while(i.hasNext())
        		m[count++]=(Mission)i.next();
        	MissionManager.getInstance().init(m);
    	}
    }

    public static final ObservationSchedulabilityModel makeModel(VpData vpData) {
        // The controller is built only to run its constructor steps; the caller gets the model and
        // the controller itself is discarded.
        return new VpVoltModelController(vpData).fModel;
    }

	private Observation[] makeVoltObservations() {
        // obs[i] matches visit i, and the map is keyed by the same VpVisit so setTimelines can
        // find each visit's observation.
        Observation[] obs = new Observation[fVpData.getVisits().size()];
        for (int i = 0; i < fVpData.getVisits().size(); i++) {
            VpVisit visit = fVpData.getVisits().getVisit(i);
            obs[i] = ObservationMaker.make(fVpData.getVisitData(visit));
            fVoltObservations.put(fVpData.getVisits().getVisit(i), obs[i]);
        }
        return obs;
    }

    private static ObservationSchedulabilityModel makeVoltObsSchedModel(Observation[] obs) {
        // Uses the static factory and gateway, so it depends on initializeMissionServicesManager
        // having run first.
        return sModelFactory.createObservationSchedulabilityModel(obs, null, sGateway, null);
    }

    private void setTimelines() {
        VisitList visits = fVpData.getVisits();
        for (int i = 0; i < visits.size(); i++) {
            // Reads visits in the same order as makeVoltObservations, so each map lookup returns
            // the Observation built for this visit.
            VpVisit visit = (VpVisit)visits.get(i);
            Observation obs = (Observation)fVoltObservations.get(visit);
            SchedulabilityTreeNode rootNode = 
                (SchedulabilityTreeNode)fModel.getHierarchyModel().getRootForObservation(obs);
            // Get rid of all child nodes for this observation.
            while (rootNode.getChildCount() > 0) {
                // Index 0 is taken each time because the loop counts on removeParameter shrinking
                // rootNode's child count; otherwise the loop would not end.
                SchedulabilityTreeNode kid = 
                    (SchedulabilityTreeNode)rootNode.getChildAt(0);
                fModel.removeParameter(obs, kid.getId());
            }
            
            VisitSchedulingWindows wins = fVpData.getVisitData(visit).getSchedulingWindows();
            // A visit with no scheduling windows keeps an empty root node with no timeline, flags
            // or comments.
            if (wins != null) {
                
                // The child nodes get their timelines before the root node does.
                
                // Add child nodes and their timelines.
                Collection groups = wins.getConstraintsSchedulingWindows();
                // A null group collection only skips the child nodes; the root node still gets its
                // own timeline below.
                if (groups != null) {
                    for (Iterator iter = groups.iterator(); iter.hasNext();) {
                        ConstraintSchedulingWindows csw = (ConstraintSchedulingWindows)iter.next();
                        // setTimelines takes an array, so each single timeline is wrapped in a
                        // one-element array.
                        Timeline []cswArray = new Timeline[1];
                        cswArray[0] = TimelineMaker.make(csw);
                        SchedulabilityTreeNode childNode = 
                            (SchedulabilityTreeNode)fModel.addParameter(obs, 
                                csw.getConstraintDescription().getName(),
                                3);
                        // Each child gets the schedulable flag of its own constraint group but the
                        // up-to-date flag of the whole visit.
                        childNode.setThereAreSchedulableWindows(csw.isThereASchedulableWindow());
                        childNode.setWindowsUpToDate(fVpData.getVisitData(visit).isSchedulingWindowsUpToDate());
                        VpEngineAncillaryData []ancillaryData = csw.getAncillaryData();
                        if (ancillaryData != null && ancillaryData.length > 0) {
                            for (int j = 0; j < ancillaryData.length; j++) {
                                // Only the first entry titled "Comments" in any letter case (for
                                // example "COMMENTS") is used; its data must be a String[] or the
                                // cast throws ClassCastException.
                                if (ancillaryData[j].getTitle().equalsIgnoreCase("Comments")) {
                                    childNode.setComments((String[])ancillaryData[j].getData());
                                    break;
                                }
                            }
                        }
                        fModel.setTimelines(childNode, cswArray);
                    }
                }
                Timeline []winsArray = new Timeline[1];
                winsArray[0] = TimelineMaker.make(wins);
                rootNode.setThereAreSchedulableWindows(wins.isThereASchedulableWindow());
              
                rootNode.setWindowsUpToDate(
                    fVpData.getVisitData(visit).isSchedulingWindowsUpToDate());
                // The same comment lookup as for the child nodes, here applied to the whole
                // visit's windows.
                VpEngineAncillaryData []ancillaryData = wins.getAncillaryData();
                if (ancillaryData != null && ancillaryData.length > 0) {
                    for (int j = 0; j < ancillaryData.length; j++) {
                        if (ancillaryData[j].getTitle().equalsIgnoreCase("Comments")) {
                            rootNode.setComments((String[])ancillaryData[j].getData());
                            break;
                        }
                    }
                }
            
                fModel.setTimelines(rootNode, winsArray);
            }
        }
    }

}
