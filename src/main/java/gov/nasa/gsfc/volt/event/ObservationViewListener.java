/*
 * Event listener with a single callback, selectionChanged, taking an ObservationViewEvent.
 */
package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

public interface ObservationViewListener extends EventListener {
	
	public void selectionChanged(ObservationViewEvent e);
	
}
