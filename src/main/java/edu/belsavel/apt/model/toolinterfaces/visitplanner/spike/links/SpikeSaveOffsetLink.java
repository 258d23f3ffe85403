package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link in which one visit saves a pointing offset that a later visit uses.
 */
public class SpikeSaveOffsetLink extends SpikeLink {

	private final double fMinimumSeparationSeconds;
	private final String fOffsetId;
	private final SpikeVisit fSaveOffsetVisit;
	private final SpikeVisit fUseOffsetVisit;

	/**
	 * @param minimumSeparationSeconds double least time between the two visits, in seconds.
	 * @param offsetId String the id of the offset.
	 * @param saveOffsetVisit SpikeVisit the visit that saves the offset.
	 * @param useOffsetVisit SpikeVisit the visit that uses it.
	 */
	public SpikeSaveOffsetLink(double minimumSeparationSeconds, String offsetId, SpikeVisit saveOffsetVisit,
			SpikeVisit useOffsetVisit) {
		super(new SpikeVisit[] { saveOffsetVisit, useOffsetVisit });
		fMinimumSeparationSeconds = minimumSeparationSeconds;
		fOffsetId = offsetId;
		fSaveOffsetVisit = saveOffsetVisit;
		fUseOffsetVisit = useOffsetVisit;
	}

	public double getMinimumSeparationSeconds() {
		return fMinimumSeparationSeconds;
	}

	public String getOffsetId() {
		return fOffsetId;
	}

	public SpikeVisit getSaveOffsetVisit() {
		return fSaveOffsetVisit;
	}

	public SpikeVisit getUseOffsetVisit() {
		return fUseOffsetVisit;
	}
}
