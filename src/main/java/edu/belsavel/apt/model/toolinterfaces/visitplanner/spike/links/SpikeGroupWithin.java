package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that its visits, in any order, all be scheduled within a time interval.
 */
public class SpikeGroupWithin extends SpikeWithin {

	/**
	 * @param timeIntervalSeconds double the interval, in seconds.
	 * @param visits SpikeVisit[] the linked visits.
	 */
	public SpikeGroupWithin(double timeIntervalSeconds, SpikeVisit[] visits) {
		super(timeIntervalSeconds, visits);
	}
}
