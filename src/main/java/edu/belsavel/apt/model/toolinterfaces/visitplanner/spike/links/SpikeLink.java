package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link of a Spike proposal: a scheduling relation that ties some of its visits together.
 */
public abstract class SpikeLink {

	private final SpikeVisit[] fVisits;

	/**
	 * Create a link tying the given visits.
	 * @param visits SpikeVisit[] the linked visits, in order; the array is copied.
	 */
	protected SpikeLink(SpikeVisit[] visits) {
		fVisits = visits.clone();
	}

	/** Get (a copy of) the linked visits, in the order given.  */
	public SpikeVisit[] getVisits() {
		return fVisits.clone();
	}

	/** True when the visit (the same object) is one of the linked visits.  */
	public boolean contains(SpikeVisit visit) {
		for (int i = 0; i < fVisits.length; i++) {
			if (fVisits[i] == visit) {
				return true;
			}
		}
		return false;
	}
}
