package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;

/**
 * The TIC data of a visit: the orbit-timing input CASM reads for it, as Lisp text. Rigorous data
 * comes from the visit's real orbit filling; an estimate does not.
 */
public class SpikeTicData {

	private final String fDataString;
	private final boolean fRigorous;

	/**
	 * @param dataString String the data as Lisp text.
	 * @param rigorous boolean true unless the data is only an estimate.
	 */
	private SpikeTicData(String dataString, boolean rigorous) {
		fDataString = dataString;
		fRigorous = rigorous;
	}

	/**
	 * Make estimated (not rigorous) TIC data for a visit: one Lisp form naming its proposal and
	 * visit ids and marking the data as estimated.
	 */
	public static SpikeTicData makeEstimatedTicData(SpikeVisit visit) {
		SpikeProposal proposal = visit.getSpikeProposal();
		String data = "(define-tic"
			+ (proposal == null ? "" : " :proposal-id " + proposal.getSpikeId())
			+ " :visit-id \"" + visit.getSpikeId() + "\" :estimated t)";
		return new SpikeTicData(data, false);
	}

	/** Get the data as Lisp text.  */
	public String getDataString() {
		return fDataString;
	}

	/** True unless the data is only an estimate.  */
	public boolean isRigorous() {
		return fRigorous;
	}
}
