package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that its visits be scheduled within a time interval.
 */
public abstract class SpikeWithin extends SpikeLink {

	private final double fTimeIntervalSeconds;

	/**
	 * @param timeIntervalSeconds double the interval, in seconds.
	 * @param visits SpikeVisit[] the linked visits.
	 */
	protected SpikeWithin(double timeIntervalSeconds, SpikeVisit[] visits) {
		super(visits);
		fTimeIntervalSeconds = timeIntervalSeconds;
	}

	/** Get the interval, in seconds, that the visits must fall within.  */
	public double getTimeIntervalSeconds() {
		return fTimeIntervalSeconds;
	}
}
