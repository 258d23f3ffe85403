package edu.belsavel.visitplanner.view;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataListener;

import javax.swing.JComponent;

public interface VpView extends VpDataListener {
	/**
	 * VpController registers itself here in its constructor to receive visitsChanged.
	 */
	public void addVpViewListener(VpViewListener c);
	public javax.swing.JComponent getComponent(int rotation);
	public VpData getVisitPlannerData();
	public void removeVpViewListener(VpViewListener c);
	public void setSchedulingWindowsRenderer(SchedulingWindowsRenderer r) throws Exception;
	public void setMessage(String message);
	public void updateVisitPlannerData(VpData c);
}
