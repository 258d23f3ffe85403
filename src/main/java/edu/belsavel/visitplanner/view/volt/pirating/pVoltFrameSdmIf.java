/*
 * Declares a single accessor that hands out an ObservationSchedulabilityModel.
 */
package edu.belsavel.visitplanner.view.volt.pirating;

import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;

public interface pVoltFrameSdmIf {
	public ObservationSchedulabilityModel getSchedulabilityModel();

}
