// Stand-in for the VOLT library's gov.nasa.gsfc.volt.event.ModifierEvent.
package gov.nasa.gsfc.volt.event;

import java.util.EventObject;

/**
 * Tells that a modifier changed.
 */
public class ModifierEvent extends EventObject {

	/**
	 * Makes the event from the given source.
	 */
	public ModifierEvent(Object source) {
		super(source);
	}
}
