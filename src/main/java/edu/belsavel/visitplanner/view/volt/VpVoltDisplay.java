/*
 * Builds a VOLT schedulability display for visit-planner data by pairing a schedulability model
 * made from VpData with a new default selection model and the do-nothing solution model.
 * updateVpData later swaps in a model built from newer data, keeping the same display, selection
 * model and solution model.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.view.volt.pirating.pSchedulabilityDisplaySdmIf;

import gov.nasa.gsfc.volt.vis.DefaultSelectionModel;
import gov.nasa.gsfc.volt.vis.SchedulabilityDisplay;
import gov.nasa.gsfc.volt.vis.SchedulabilityDisplayModel;

public class VpVoltDisplay extends SchedulabilityDisplay {

    public VpVoltDisplay(VpData data) {
        super(makeVoltDisplayModel(data));
    }

    private static final pSchedulabilityDisplaySdmIf
    makeVoltDisplayModel(VpData vpData) {
        return new SchedulabilityDisplayModel(
            VpVoltModelController.makeModel(vpData),
            new DefaultSelectionModel(),
            new VpDummySolutionModel());
    }

    public final void updateVpData(VpData vpData) {
        // A fresh model is built on each call, so nothing from the previous data carries over into
        // it.
        getModel().setSchedulabilityModel(
            VpVoltModelController.makeModel(vpData));
    }
}
