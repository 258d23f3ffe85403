// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel.
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.Timeline;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The schedulability of some observations: a tree per observation whose root holds the
 * observation's own timelines and whose children hold those of its parameters (constraints).
 */
public class ObservationSchedulabilityModel {

	private final HierarchyModel fHierarchyModel = new HierarchyModel();
	private final Collection fListeners = new Vector();
	private final Observation[] fObservations;

	/**
	 * Makes the model of the observations, each with a root node and no parameters.
	 */
	ObservationSchedulabilityModel(Observation[] observations) {
		fObservations = observations;
		for (int i = 0; i < observations.length; i++) {
			fHierarchyModel.fRoots.put(observations[i], new SchedulabilityTreeNode(observations[i].getName()));
		}
	}

	/**
	 * Adds a parameter node of the given name under the observation's root and returns it. The
	 * type is not used here.
	 */
	public SchedulabilityTreeNode addParameter(Observation observation, String name, int type) {
		SchedulabilityTreeNode node = new SchedulabilityTreeNode(name);
		fHierarchyModel.getRootForObservation(observation).add(node);
		return node;
	}

	/**
	 * Adds a listener told when timelines change.
	 */
	public void addSchedulabilityModelListener(SchedulabilityModelListener listener) {
		fListeners.add(listener);
	}

	/**
	 * Returns the tree of each observation.
	 */
	public HierarchyModel getHierarchyModel() {
		return fHierarchyModel;
	}

	/**
	 * Returns the observations in the order given.
	 */
	public Observation[] getObservations() {
		return fObservations;
	}

	/**
	 * Removes the first parameter node of the given id from the observation's root.
	 */
	public void removeParameter(Observation observation, String id) {
		SchedulabilityTreeNode root = fHierarchyModel.getRootForObservation(observation);
		for (int i = 0; i < root.getChildCount(); i++) {
			if (((SchedulabilityTreeNode) root.getChildAt(i)).getId().equals(id)) {
				root.remove(i);
				return;
			}
		}
	}

	/**
	 * Removes a listener told when timelines change.
	 */
	public void removeSchedulabilityModelListener(SchedulabilityModelListener listener) {
		fListeners.remove(listener);
	}

	/**
	 * Sets the node's timelines and tells the listeners.
	 */
	public void setTimelines(SchedulabilityTreeNode node, Timeline[] timelines) {
		node.setTimelines(timelines);
		SchedulabilityModelEvent e = new SchedulabilityModelEvent(this);
		Iterator i = new Vector(fListeners).iterator();
		while (i.hasNext()) {
			((SchedulabilityModelListener) i.next()).modelChanged(e);
		}
	}

	/**
	 * The trees of the observations.
	 */
	public static class HierarchyModel {

		private final Map fRoots = new HashMap();

		/**
		 * Returns the root node of the observation, or null if it is not in the model.
		 */
		public SchedulabilityTreeNode getRootForObservation(Observation observation) {
			return (SchedulabilityTreeNode) fRoots.get(observation);
		}
	}
}
