package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that its visits be observed at the same orient.
 */
public class SpikeSameOrientLink extends SpikeLink {

	/**
	 * @param visits SpikeVisit[] the linked visits.
	 */
	public SpikeSameOrientLink(SpikeVisit[] visits) {
		super(visits);
	}
}
