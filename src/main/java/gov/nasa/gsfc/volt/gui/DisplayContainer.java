package gov.nasa.gsfc.volt.gui;

import gov.nasa.gsfc.volt.vis.Display;

/**
 * The <code>DisplayContainer</code> interface must be implemented by 
 * classes wanting to display a <code>Display</code> on-screen.
 */
public interface DisplayContainer {
	public Display getDisplay();
	public void setDisplay(Display display);
}
