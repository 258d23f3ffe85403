package gov.nasa.gsfc.volt.gui;

import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.vis.Display;

/**
 * The <code>DisplaysContainer</code> interface must be implemented by 
 * classes wanting to display <code>Display</code>s on-screen.
 */
public interface DisplaysContainer {
	public Display getDisplay();
	/**
	 * Unlike DisplayContainer, this takes observations rather than a Display.
	 */
	public void setDisplay(Observation[] observations);
	public Display[] getAllDisplays();
}
