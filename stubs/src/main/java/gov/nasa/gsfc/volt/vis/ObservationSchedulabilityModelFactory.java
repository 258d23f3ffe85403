// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModelFactory:
// it computes no default parameters, since the visit planner sets every timeline itself.
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.gateway.Gateway;
import gov.nasa.gsfc.volt.planning.Observation;

/**
 * Makes schedulability models.
 */
public class ObservationSchedulabilityModelFactory {

	/**
	 * Makes the factory.
	 */
	public ObservationSchedulabilityModelFactory() {
	}

	/**
	 * Returns a model with a root node for each observation, in the given order. The gateway and
	 * the other two arguments are not used here.
	 */
	public ObservationSchedulabilityModel createObservationSchedulabilityModel(Observation[] observations,
			Object constraints, Gateway gateway, Object options) {
		return new ObservationSchedulabilityModel(observations);
	}
}
