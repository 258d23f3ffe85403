package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

import java.util.Date;

/**
 * A phase requirement: the visit must fall between two phases (fractions of a period) of a
 * periodic event whose zero phase, period and uncertainty are given.
 */
public class SpikePhase {

	private final Date fZeroPhaseDate;
	private final double fPhaseStart;
	private final double fPhaseEnd;
	private final double fPeriodSeconds;
	private final double fUncertaintySeconds;

	/**
	 * @param zeroPhaseDate Date of phase zero.
	 * @param phaseStart double first allowed phase, 0 to 1.
	 * @param phaseEnd double last allowed phase, 0 to 1.
	 * @param periodSeconds double the period, in seconds.
	 * @param uncertaintySeconds double the period's uncertainty, in seconds.
	 */
	public SpikePhase(Date zeroPhaseDate, double phaseStart, double phaseEnd, double periodSeconds,
			double uncertaintySeconds) {
		fZeroPhaseDate = zeroPhaseDate;
		fPhaseStart = phaseStart;
		fPhaseEnd = phaseEnd;
		fPeriodSeconds = periodSeconds;
		fUncertaintySeconds = uncertaintySeconds;
	}

	public Date getZeroPhaseDate() {
		return fZeroPhaseDate;
	}

	public double getPhaseStart() {
		return fPhaseStart;
	}

	public double getPhaseEnd() {
		return fPhaseEnd;
	}

	public double getPeriodSeconds() {
		return fPeriodSeconds;
	}

	public double getUncertaintySeconds() {
		return fUncertaintySeconds;
	}
}
