package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link placing a second visit relative to a first (for example AFTER it), separated by an
 * amount of time between a minimum and a maximum.
 */
public class SpikeSequentialLink extends SpikeLink {

	private final SpikeLinkType fLinkType;
	private final double fMinimumSeparationSeconds;
	private final double fMaximumSeparationSeconds;
	private final SpikeVisit fFirstVisit;
	private final SpikeVisit fSecondVisit;

	/**
	 * @param linkType SpikeLinkType how the second visit stands to the first.
	 * @param minimumSeparationSeconds double least separation, in seconds.
	 * @param maximumSeparationSeconds double greatest separation, in seconds.
	 * @param firstVisit SpikeVisit the first visit.
	 * @param secondVisit SpikeVisit the second visit.
	 */
	public SpikeSequentialLink(SpikeLinkType linkType, double minimumSeparationSeconds,
			double maximumSeparationSeconds, SpikeVisit firstVisit, SpikeVisit secondVisit) {
		super(new SpikeVisit[] { firstVisit, secondVisit });
		fLinkType = linkType;
		fMinimumSeparationSeconds = minimumSeparationSeconds;
		fMaximumSeparationSeconds = maximumSeparationSeconds;
		fFirstVisit = firstVisit;
		fSecondVisit = secondVisit;
	}

	public SpikeLinkType getLinkType() {
		return fLinkType;
	}

	public double getMinimumSeparationSeconds() {
		return fMinimumSeparationSeconds;
	}

	public double getMaximumSeparationSeconds() {
		return fMaximumSeparationSeconds;
	}

	public SpikeVisit getFirstVisit() {
		return fFirstVisit;
	}

	public SpikeVisit getSecondVisit() {
		return fSecondVisit;
	}
}
