package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * One callback, for a moved mouse-over position.
 */
public interface SchedulabilityViewListener extends EventListener {

	/**
	 * Notify the view that the mouse-over position has changed.
	 * 
	 * @param e <code>SchedulabilityViewEvent</code>
	 */
	void mouseOverChanged(SchedulabilityViewEvent e);

}
