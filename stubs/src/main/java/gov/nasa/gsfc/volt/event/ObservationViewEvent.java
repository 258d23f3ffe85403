// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.ObservationViewEvent.
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that the selection of an observation view changed.
 */
public class ObservationViewEvent extends EventObject {

	/**
	 * Makes the event from the given source.
	 */
	public ObservationViewEvent(Object source) {
		super(source);
	}
}
