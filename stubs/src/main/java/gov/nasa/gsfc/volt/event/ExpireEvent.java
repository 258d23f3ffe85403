// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.ExpireEvent.
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a cache entry expired.
 */
public class ExpireEvent extends EventObject {

	/**
	 * Makes the event from the given source.
	 */
	public ExpireEvent(Object source) {
		super(source);
	}
}
