// Stand-in for the VOLT library's gov.nasa.gsfc.volt.gwserver.MissionServiceManager: the visit
// planner only names the type, so it has no members.
package gov.nasa.gsfc.volt.gwserver;

/**
 * Manages the mission services of a gateway server.
 */
public class MissionServiceManager {
}
