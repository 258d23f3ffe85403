// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.SchedulabilityViewEvent.
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that the mouse-over position of a schedulability view changed.
 */
public class SchedulabilityViewEvent extends EventObject {

	/**
	 * Makes the event from the given source.
	 */
	public SchedulabilityViewEvent(Object source) {
		super(source);
	}
}
