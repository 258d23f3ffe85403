/*
 * Empty JFrame titled SkyPlot and sized 640 by 480 when constructed.
 */
package gov.nasa.gsfc.volt.gui;

import javax.swing.JFrame;

public class SkyPlotFrame extends JFrame {
	
	public SkyPlotFrame() {
		setTitle("SkyPlot");
		setSize(640, 480);
	}
}
