package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.util.PropertyChangeDispatcher;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.diagnostics.DiagnosticManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

/**
 * A visit holding its values and their labels. It keeps a reference to its proposal (not a
 * copy), so links set on the proposal later are seen. Each setter fires a property change, with
 * this visit as source, named by the property's label (or its constant when the label is null);
 * diagnosticChange fires "Diagnostics".
 */
public class DefaultSpikeVisit implements SpikeVisit, PropertyChangeDispatcher {

	private final PropertyChangeSupport fChangeSupport = new PropertyChangeSupport(this);

	private final String fId;
	private final String fVpName;
	private final SpikeProposal fProposal;
	private SpikeRollRange[] fAbsoluteOrients;
	private final boolean fCvz;
	private final boolean fDark;
	private final boolean fLowSky;
	private final SpikeRollRange fOrientFromNominal;
	private final boolean fParallel;
	private final SpikePcsModeValue fPcsMode;
	private final SpikePhase fPhase;
	private final SpikeProposerWindow[] fProposerWindows;
	private final SpikeVisitStatus fStatus;
	private final SpikeTarget[] fTargets;
	private SpikeTicData fTicData;
	private final int fTransEfficiencyLevel;
	private final Class fVpPreferredVisitInterface;

	private final String fIdLabel;
	private final String fVpNameLabel;
	private final String fProposalLabel;
	private final String fAbsoluteOrientsLabel;
	private final String fPcsModeLabel;
	private final String fProposerWindowsLabel;
	private final String fStatusLabel;
	private final String fTargetsLabel;
	private final String fTicDataLabel;
	private final String fTransEfficiencyLevelLabel;
	private final String fVpPreferredVisitInterfaceLabel;

	/**
	 * Create a visit: the values, then their labels in the same order. The labels of the cvz,
	 * dark, low sky, orient from nominal, parallel and phase properties are accepted but not kept,
	 * since nothing asks for them. The TIC data may be null and set later.
	 */
	public DefaultSpikeVisit(String id, String vpName, SpikeProposal proposal, SpikeRollRange[] absoluteOrients,
			boolean cvz, boolean dark, boolean lowSky, SpikeRollRange orientFromNominal, boolean parallel,
			SpikePcsModeValue pcsMode, SpikePhase phase, SpikeProposerWindow[] proposerWindows,
			SpikeVisitStatus status, SpikeTarget[] targets, SpikeTicData ticData, int transEfficiencyLevel,
			Class vpPreferredVisitInterface,
			String idLabel, String vpNameLabel, String proposalLabel, String absoluteOrientsLabel, String cvzLabel,
			String darkLabel, String lowSkyLabel, String orientFromNominalLabel, String parallelLabel,
			String pcsModeLabel, String phaseLabel, String proposerWindowsLabel, String statusLabel,
			String targetsLabel, String ticDataLabel, String transEfficiencyLevelLabel,
			String vpPreferredVisitInterfaceLabel) {
		fId = id;
		fVpName = vpName;
		fProposal = proposal;
		fAbsoluteOrients = absoluteOrients;
		fCvz = cvz;
		fDark = dark;
		fLowSky = lowSky;
		fOrientFromNominal = orientFromNominal;
		fParallel = parallel;
		fPcsMode = pcsMode;
		fPhase = phase;
		fProposerWindows = proposerWindows;
		fStatus = status;
		fTargets = targets;
		fTicData = ticData;
		fTransEfficiencyLevel = transEfficiencyLevel;
		fVpPreferredVisitInterface = vpPreferredVisitInterface;
		fIdLabel = idLabel;
		fVpNameLabel = vpNameLabel;
		fProposalLabel = proposalLabel;
		fAbsoluteOrientsLabel = absoluteOrientsLabel;
		fPcsModeLabel = pcsModeLabel;
		fProposerWindowsLabel = proposerWindowsLabel;
		fStatusLabel = statusLabel;
		fTargetsLabel = targetsLabel;
		fTicDataLabel = ticDataLabel;
		fTransEfficiencyLevelLabel = transEfficiencyLevelLabel;
		fVpPreferredVisitInterfaceLabel = vpPreferredVisitInterfaceLabel;
	}

	public String getSpikeId() {
		return fId;
	}

	public String getSpikeIdPropertyName() {
		return fIdLabel;
	}

	public String getVpName() {
		return fVpName;
	}

	public String getVpNamePropertyName() {
		return fVpNameLabel;
	}

	public SpikeProposal getSpikeProposal() {
		return fProposal;
	}

	public String getSpikeProposalPropertyName() {
		return fProposalLabel;
	}

	public SpikeRollRange[] getSpikeAbsoluteOrients() {
		return fAbsoluteOrients;
	}

	public String getSpikeAbsoluteOrientsPropertyName() {
		return fAbsoluteOrientsLabel;
	}

	/** Set the orient ranges and fire their change.  */
	public void setSpikeAbsoluteOrients(SpikeRollRange[] absoluteOrients) {
		Object old = fAbsoluteOrients;
		fAbsoluteOrients = absoluteOrients;
		fireChange(fAbsoluteOrientsLabel, SPIKE_ABSOLUTE_ORIENTS_PROPERTY_NAME, old, absoluteOrients);
	}

	public boolean getSpikeCvz() {
		return fCvz;
	}

	public boolean getSpikeDark() {
		return fDark;
	}

	public boolean getSpikeLowSky() {
		return fLowSky;
	}

	public SpikeRollRange getSpikeOrientFromNominal() {
		return fOrientFromNominal;
	}

	public boolean getSpikeParallel() {
		return fParallel;
	}

	public SpikePcsModeValue getSpikePcsMode() {
		return fPcsMode;
	}

	public String getSpikePcsModePropertyName() {
		return fPcsModeLabel;
	}

	public SpikePhase getSpikePhase() {
		return fPhase;
	}

	public SpikeProposerWindow[] getSpikeProposerWindows() {
		return fProposerWindows;
	}

	public String getSpikeProposerWindowsPropertyName() {
		return fProposerWindowsLabel;
	}

	public SpikeVisitStatus getSpikeStatus() {
		return fStatus;
	}

	public String getSpikeStatusPropertyName() {
		return fStatusLabel;
	}

	public SpikeTarget[] getSpikeTargets() {
		return fTargets;
	}

	public String getSpikeTargetsPropertyName() {
		return fTargetsLabel;
	}

	public SpikeTicData getSpikeTicData() {
		return fTicData;
	}

	public String getSpikeTicDataPropertyName() {
		return fTicDataLabel;
	}

	/** Set the TIC data and fire its change.  */
	public void setSpikeTicData(SpikeTicData ticData) {
		Object old = fTicData;
		fTicData = ticData;
		fireChange(fTicDataLabel, SPIKE_TIC_DATA_PROPERTY_NAME, old, ticData);
	}

	public int getSpikeTransEfficiencyLevel() {
		return fTransEfficiencyLevel;
	}

	public String getSpikeTransEfficiencyLevelPropertyName() {
		return fTransEfficiencyLevelLabel;
	}

	public Class getVpPreferredVisitInterface() {
		return fVpPreferredVisitInterface;
	}

	public String getVpPreferredVisitInterfacePropertyName() {
		return fVpPreferredVisitInterfaceLabel;
	}

	/** Get the diagnostics the DiagnosticManager holds about this visit.  */
	public List getDiagnostics() {
		return DiagnosticManager.getDiagnostics(this);
	}

	public int getMaximumDiagnosticSeverity() {
		return DiagnosticManager.getMaximumDiagnosticSeverity(this);
	}

	public boolean hasErrors() {
		return DiagnosticManager.hasErrors(this);
	}

	/** Fire a "Diagnostics" property change.  */
	public void diagnosticChange(Diagnostic oldDiagnostic, Diagnostic newDiagnostic) {
		fChangeSupport.firePropertyChange("Diagnostics", oldDiagnostic, newDiagnostic);
	}

	/** Add a listener to every property change of this visit.  */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		fChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		fChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/** Get the visit's name.  */
	public String toString() {
		return getVpName();
	}

	/** Fire a change of the property with the label, or the constant when the label is null.  */
	private void fireChange(String label, String constant, Object oldValue, Object newValue) {
		fChangeSupport.firePropertyChange(label == null ? constant : label, oldValue, newValue);
	}
}
