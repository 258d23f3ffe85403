package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;

/**
 * A link asking that the first visit's orient be offset from the second's by an angle within a
 * range.
 */
public class SpikeOrientFromLink extends SpikeLink {

	private final SpikeVisit fVisit1;
	private final SpikeVisit fVisit2;
	private final double fStartDegrees;
	private final double fEndDegrees;

	/**
	 * @param visit1 SpikeVisit the visit whose orient is constrained.
	 * @param visit2 SpikeVisit the visit it is measured from.
	 * @param startDegrees double start of the allowed offset, in degrees.
	 * @param endDegrees double end of the allowed offset, in degrees.
	 */
	public SpikeOrientFromLink(SpikeVisit visit1, SpikeVisit visit2, double startDegrees, double endDegrees) {
		super(new SpikeVisit[] { visit1, visit2 });
		fVisit1 = visit1;
		fVisit2 = visit2;
		fStartDegrees = startDegrees;
		fEndDegrees = endDegrees;
	}

	public SpikeVisit getVisit1() {
		return fVisit1;
	}

	public SpikeVisit getVisit2() {
		return fVisit2;
	}

	public double getStartDegrees() {
		return fStartDegrees;
	}

	public double getEndDegrees() {
		return fEndDegrees;
	}
}
