package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

/**
 * A range of roll (orient) angles from a start to an end in degrees; it may wrap through 0, as
 * from 350 to 10.
 */
public class SpikeRollRange {

	private final double fStartDegrees;
	private final double fEndDegrees;

	/**
	 * @param startDegrees double start of the range, in degrees.
	 * @param endDegrees double end of the range, in degrees.
	 */
	public SpikeRollRange(double startDegrees, double endDegrees) {
		fStartDegrees = startDegrees;
		fEndDegrees = endDegrees;
	}

	public double getStartDegrees() {
		return fStartDegrees;
	}

	public double getEndDegrees() {
		return fEndDegrees;
	}
}
