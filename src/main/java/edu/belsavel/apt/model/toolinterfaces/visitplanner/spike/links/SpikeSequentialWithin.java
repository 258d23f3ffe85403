package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that its visits be scheduled in the order given, all within a time interval.
 */
public class SpikeSequentialWithin extends SpikeWithin {

	/**
	 * @param timeIntervalSeconds double the interval, in seconds.
	 * @param visits SpikeVisit[] the linked visits, in the order they must be scheduled.
	 */
	public SpikeSequentialWithin(double timeIntervalSeconds, SpikeVisit[] visits) {
		super(timeIntervalSeconds, visits);
	}
}
