// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.SchedulingSolutionListener: the visit
// planner never calls it, so it has no methods.
package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * Listens to the solutions of a solution model.
 */
public interface SchedulingSolutionListener extends EventListener {
}
