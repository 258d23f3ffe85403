// Stand-in for the VOLT library's gov.nasa.gsfc.volt.GatewayFactory: hands out in-process
// gateways (no RMI server) that know the one mission the visit planner uses.
package gov.nasa.gsfc.volt;

import gov.nasa.gsfc.volt.gateway.Gateway;
import gov.nasa.gsfc.volt.mission.Mission;

import java.util.Collection;
import java.util.Vector;

/**
 * Makes gateways to the mission services.
 */
public class GatewayFactory {

	private static GatewayFactory sInstance = null;

	private GatewayFactory() {
	}

	/**
	 * Returns the one factory, made on the first call.
	 */
	public static synchronized GatewayFactory getInstance() {
		if (sInstance == null) {
			sInstance = new GatewayFactory();
		}
		return sInstance;
	}

	/**
	 * Returns a new local gateway.
	 */
	public Gateway createGateway() {
		return new LocalGateway();
	}

	/**
	 * A gateway inside this process whose only mission is HST.
	 */
	static class LocalGateway implements Gateway {
		/**
		 * Returns a list holding the HST mission.
		 */
		public Collection getMissions() {
			Collection missions = new Vector();
			missions.add(new Mission("HST"));
			return missions;
		}
	}
}
