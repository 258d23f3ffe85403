// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.SchedulabilityModelEvent.
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a schedulability model's timelines changed.
 */
public class SchedulabilityModelEvent extends EventObject {

	/**
	 * Makes the event from the given source.
	 */
	public SchedulabilityModelEvent(Object source) {
		super(source);
	}
}
