package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.util.diagnostics.Diagnosable;

/**
 * A visit as Spike and CASM see it. Any getter may throw VpDataUnavailableException. Visits
 * compare by identity.
 */
public interface SpikeVisit extends VpVisit, Diagnosable {

	String SPIKE_ID_PROPERTY_NAME = "Id";
	String SPIKE_ABSOLUTE_ORIENTS_PROPERTY_NAME = "Absolute Orients";
	String SPIKE_PCS_MODE_PROPERTY_NAME = "PCS Mode";
	String SPIKE_PROPOSAL_PROPERTY_NAME = "Proposal";
	String SPIKE_PROPOSER_WINDOWS_PROPERTY_NAME = "Proposer Windows";
	String SPIKE_STATUS_PROPERTY_NAME = "Status";
	String SPIKE_TARGETS_PROPERTY_NAME = "Targets";
	String SPIKE_TIC_DATA_PROPERTY_NAME = "TIC Data";
	String SPIKE_TRANS_EFFICIENCY_LEVEL_PROPERTY_NAME = "Trans Efficiency";

	/** Get the visit id within its proposal: two letters or digits, e.g. "01".  */
	String getSpikeId();

	/** Get the label of the id, or null for its constant.  */
	String getSpikeIdPropertyName();

	/** Get the orient ranges the visit must be observed at; empty for any orient.  */
	SpikeRollRange[] getSpikeAbsoluteOrients();

	/** Get the label of the absolute orients, or null for its constant.  */
	String getSpikeAbsoluteOrientsPropertyName();

	/** True when the visit asks for the continuous viewing zone.  */
	boolean getSpikeCvz();

	/** True when the visit must be observed in the dark.  */
	boolean getSpikeDark();

	/** True when the visit asks for low sky background.  */
	boolean getSpikeLowSky();

	/** Get the orient range relative to nominal, or null for none.  */
	SpikeRollRange getSpikeOrientFromNominal();

	/** True when the visit is a parallel one.  */
	boolean getSpikeParallel();

	SpikePcsModeValue getSpikePcsMode();

	/** Get the label of the PCS mode, or null for its constant.  */
	String getSpikePcsModePropertyName();

	/** Get the phase requirement, or null for none.  */
	SpikePhase getSpikePhase();

	/** Get the visit's proposal, non-null.  */
	SpikeProposal getSpikeProposal();

	/** Get the label of the proposal, or null for its constant.  */
	String getSpikeProposalPropertyName();

	/** Get the proposer's windows; empty for none.  */
	SpikeProposerWindow[] getSpikeProposerWindows();

	/** Get the label of the proposer windows, or null for its constant.  */
	String getSpikeProposerWindowsPropertyName();

	SpikeVisitStatus getSpikeStatus();

	/** Get the label of the status, or null for its constant.  */
	String getSpikeStatusPropertyName();

	/** Get the visit's targets, at least one.  */
	SpikeTarget[] getSpikeTargets();

	/** Get the label of the targets, or null for its constant.  */
	String getSpikeTargetsPropertyName();

	SpikeTicData getSpikeTicData();

	/** Get the label of the TIC data, or null for its constant.  */
	String getSpikeTicDataPropertyName();

	/** Get the transition efficiency level, 0 to 100.  */
	int getSpikeTransEfficiencyLevel();

	/** Get the label of the transition efficiency level, or null for its constant.  */
	String getSpikeTransEfficiencyLevelPropertyName();
}
