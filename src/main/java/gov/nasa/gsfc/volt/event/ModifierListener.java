package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * One callback, for a changed modifier.
 */
public interface ModifierListener extends EventListener {
	
	
	/**
	 * Receive a modifier changed event.
	 * @param e <code>ModifierEvent</code>
	 */
	public void modifierChanged(ModifierEvent e);

}
