// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.SchedulabilityTreeNode.
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.util.Timeline;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a schedulability model: an observation's root or one of its parameters (such as a
 * constraint), with its timelines, whether it has schedulable windows, whether they are up to
 * date, and comments.
 */
public class SchedulabilityTreeNode extends DefaultMutableTreeNode {

	private String[] fComments = null;
	private final String fId;
	private boolean fThereAreSchedulableWindows = true;
	private Timeline[] fTimelines = new Timeline[0];
	private boolean fWindowsUpToDate = true;

	/**
	 * Makes the node of the given id, which is also its label.
	 */
	public SchedulabilityTreeNode(String id) {
		super(id);
		fId = id;
	}

	/**
	 * Returns the comments, or null.
	 */
	public String[] getComments() {
		return fComments;
	}

	/**
	 * Returns the id: the observation's or parameter's name.
	 */
	public String getId() {
		return fId;
	}

	/**
	 * Returns the timelines, possibly none.
	 */
	public Timeline[] getTimelines() {
		return fTimelines;
	}

	/**
	 * Tells whether any window is schedulable.
	 */
	public boolean isThereAreSchedulableWindows() {
		return fThereAreSchedulableWindows;
	}

	/**
	 * Tells whether the windows are up to date.
	 */
	public boolean isWindowsUpToDate() {
		return fWindowsUpToDate;
	}

	/**
	 * Sets the comments shown with the node.
	 */
	public void setComments(String[] comments) {
		fComments = comments;
	}

	/**
	 * Sets whether any window is schedulable.
	 */
	public void setThereAreSchedulableWindows(boolean schedulable) {
		fThereAreSchedulableWindows = schedulable;
	}

	/**
	 * Sets the timelines; ObservationSchedulabilityModel.setTimelines also tells its listeners.
	 */
	void setTimelines(Timeline[] timelines) {
		fTimelines = timelines;
	}

	/**
	 * Sets whether the windows are up to date.
	 */
	public void setWindowsUpToDate(boolean upToDate) {
		fWindowsUpToDate = upToDate;
	}
}
