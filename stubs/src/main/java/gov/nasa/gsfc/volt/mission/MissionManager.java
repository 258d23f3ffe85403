// Stand-in for the VOLT library's gov.nasa.gsfc.volt.mission.MissionManager.
package gov.nasa.gsfc.volt.mission;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of the known missions, by name.
 */
public class MissionManager {

	private static MissionManager sInstance = null;

	private Map fMissions = new HashMap();

	private MissionManager() {
	}

	/**
	 * Returns the one manager, made on the first call.
	 */
	public static synchronized MissionManager getInstance() {
		if (sInstance == null) {
			sInstance = new MissionManager();
		}
		return sInstance;
	}

	/**
	 * Replaces the registry by the given missions; it may be called again.
	 */
	public synchronized void init(Mission[] missions) {
		Map m = new HashMap();
		for (int i = 0; i < missions.length; i++) {
			m.put(missions[i].getName(), missions[i]);
		}
		fMissions = m;
	}
}
