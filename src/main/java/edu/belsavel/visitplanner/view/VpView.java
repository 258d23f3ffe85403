/*
 * Defines what a visit planner view offers its controller: listener registration, reading and
 * replacing its VpData, numbered components, a status message and a scheduling windows renderer.
 */
package edu.belsavel.visitplanner.view;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataListener;

import javax.swing.JComponent;

public interface VpView extends VpDataListener {
	public void addVpViewListener(VpViewListener listener);
	public javax.swing.JComponent getComponent(int componentID);
	public VpData getVisitPlannerData();
	public void removeVpViewListener(VpViewListener listener);
	public void setSchedulingWindowsRenderer(SchedulingWindowsRenderer r) throws Exception;
	public void setMessage(String message);
	public void updateVisitPlannerData(VpData visitData);
}
