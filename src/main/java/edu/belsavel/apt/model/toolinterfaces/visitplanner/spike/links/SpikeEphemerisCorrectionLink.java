package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that its visits share one ephemeris correction, named by an offset id.
 */
public class SpikeEphemerisCorrectionLink extends SpikeLink {

	private final String fOffsetId;

	/**
	 * @param offsetId String the id of the shared offset.
	 * @param visits SpikeVisit[] the linked visits.
	 */
	public SpikeEphemerisCorrectionLink(String offsetId, SpikeVisit[] visits) {
		super(visits);
		fOffsetId = offsetId;
	}

	/** Get the id of the shared offset.  */
	public String getOffsetId() {
		return fOffsetId;
	}
}
