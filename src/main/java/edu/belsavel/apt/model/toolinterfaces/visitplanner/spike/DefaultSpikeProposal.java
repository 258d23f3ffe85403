/*
 * Holds one proposal's id, CASM directory and seven arrays of links, each with an optional label,
 * and lets listeners follow changes to the link arrays. The constructor stores everything, and
 * only the link arrays can change afterwards, through setters that save the old array, store the
 * new one and pass both to fireChange, which names the event by the label or by the SpikeProposal
 * constant. Diagnostic queries go to the static DiagnosticManager with this proposal as argument,
 * and diagnosticChange fires through the same PropertyChangeSupport as the link setters.
 */
package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.diagnostics.DiagnosticManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.List;

/**
 * A proposal holding its values and their labels. The links are set after the visits that use
 * the proposal are made; each link setter fires a property change named by its label (or the
 * constant when the label is null).
 */
public class DefaultSpikeProposal implements SpikeProposal {

	/**
	 * One PropertyChangeSupport, with this proposal as event source, serves every setter and
	 * diagnosticChange; listeners can only be added here by property name, so each one hears only
	 * events whose name matches exactly.
	 */
	private final PropertyChangeSupport fChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Id and directory are final with no setters, so they stay fixed for the proposal's life; the
	 * directory label is only returned by its getter and never names an event.
	 */
	private final int fId;
	private final File fDirectory;
	/**
	 * Each link array is stored and returned as given, not copied, and may be null; a caller who
	 * edits an element of a returned array changes the proposal without any event being fired.
	 */
	private SpikeEphemerisCorrectionLink[] fEphemerisCorrectionLinks;
	private SpikeGroupWithin[] fGroupWithins;
	private SpikeOrientFromLink[] fOrientFromLinks;
	private SpikeSameOrientLink[] fSameOrientLinks;
	private SpikeSaveOffsetLink[] fSaveOffsetLinks;
	private SpikeSequentialLink[] fSequentialLinks;
	private SpikeSequentialWithin[] fSequentialWithins;

	/**
	 * A null label makes fireChange name the event by the matching constant from SpikeProposal
	 * instead.
	 */
	private final String fDirectoryLabel;
	private final String fEphemerisCorrectionLinksLabel;
	private final String fGroupWithinsLabel;
	private final String fOrientFromLinksLabel;
	private final String fSameOrientLinksLabel;
	private final String fSaveOffsetLinksLabel;
	private final String fSequentialLinksLabel;
	private final String fSequentialWithinsLabel;

	/**
	 * Create a proposal: the values, then their labels in the same order. The id's label is
	 * accepted but not kept, since nothing asks for it.
	 */
	public DefaultSpikeProposal(int id, File directory, SpikeEphemerisCorrectionLink[] ephemerisCorrectionLinks,
			SpikeGroupWithin[] groupWithins, SpikeOrientFromLink[] orientFromLinks,
			SpikeSameOrientLink[] sameOrientLinks, SpikeSaveOffsetLink[] saveOffsetLinks,
			SpikeSequentialLink[] sequentialLinks, SpikeSequentialWithin[] sequentialWithins,
			String idLabel, String directoryLabel, String ephemerisCorrectionLinksLabel, String groupWithinsLabel,
			String orientFromLinksLabel, String sameOrientLinksLabel, String saveOffsetLinksLabel,
			String sequentialLinksLabel, String sequentialWithinsLabel) {
		// No argument is checked or copied, so a null directory or a null link array is kept as
		// passed.
		fId = id;
		fDirectory = directory;
		fEphemerisCorrectionLinks = ephemerisCorrectionLinks;
		fGroupWithins = groupWithins;
		fOrientFromLinks = orientFromLinks;
		fSameOrientLinks = sameOrientLinks;
		fSaveOffsetLinks = saveOffsetLinks;
		fSequentialLinks = sequentialLinks;
		fSequentialWithins = sequentialWithins;
		fDirectoryLabel = directoryLabel;
		fEphemerisCorrectionLinksLabel = ephemerisCorrectionLinksLabel;
		fGroupWithinsLabel = groupWithinsLabel;
		fOrientFromLinksLabel = orientFromLinksLabel;
		fSameOrientLinksLabel = sameOrientLinksLabel;
		fSaveOffsetLinksLabel = saveOffsetLinksLabel;
		fSequentialLinksLabel = sequentialLinksLabel;
		fSequentialWithinsLabel = sequentialWithinsLabel;
	}

	public int getSpikeId() {
		return fId;
	}

	public File getSpikeDirectory() {
		return fDirectory;
	}

	public String getSpikeDirectoryPropertyName() {
		return fDirectoryLabel;
	}

	public SpikeEphemerisCorrectionLink[] getSpikeEphemerisCorrectionLinks() {
		return fEphemerisCorrectionLinks;
	}

	public String getSpikeEphemerisCorrectionLinksPropertyName() {
		return fEphemerisCorrectionLinksLabel;
	}

	public void setSpikeEphemerisCorrectionLinks(SpikeEphemerisCorrectionLink[] links) {
		// The old array is captured before the field is replaced so the event carries both;
		// PropertyChangeSupport skips equal non-null pairs and arrays compare by identity, so
		// setting the very same array again fires nothing, while a new array with equal contents
		// still fires.
		Object old = fEphemerisCorrectionLinks;
		fEphemerisCorrectionLinks = links;
		// With the label "Ephemeris Corrections" the event is named "Ephemeris Corrections" and a
		// listener added under "Ephemeris Links" hears nothing; with a null label it is named
		// "Ephemeris Links".
		fireChange(fEphemerisCorrectionLinksLabel, SPIKE_EPHEMERIS_CORRECTION_LINKS_PROPERTY_NAME, old, links);
	}

	public SpikeGroupWithin[] getSpikeGroupWithins() {
		return fGroupWithins;
	}

	public String getSpikeGroupWithinsPropertyName() {
		return fGroupWithinsLabel;
	}

	public void setSpikeGroupWithins(SpikeGroupWithin[] links) {
		Object old = fGroupWithins;
		fGroupWithins = links;
		fireChange(fGroupWithinsLabel, SPIKE_GROUP_WITHINS_PROPERTY_NAME, old, links);
	}

	public SpikeOrientFromLink[] getSpikeOrientFromLinks() {
		return fOrientFromLinks;
	}

	public String getSpikeOrientFromLinksPropertyName() {
		return fOrientFromLinksLabel;
	}

	public void setSpikeOrientFromLinks(SpikeOrientFromLink[] links) {
		Object old = fOrientFromLinks;
		fOrientFromLinks = links;
		fireChange(fOrientFromLinksLabel, SPIKE_ORIENT_FROM_LINKS_PROPERTY_NAME, old, links);
	}

	public SpikeSameOrientLink[] getSpikeSameOrientLinks() {
		return fSameOrientLinks;
	}

	public String getSpikeSameOrientLinksPropertyName() {
		return fSameOrientLinksLabel;
	}

	public void setSpikeSameOrientLinks(SpikeSameOrientLink[] links) {
		Object old = fSameOrientLinks;
		fSameOrientLinks = links;
		fireChange(fSameOrientLinksLabel, SPIKE_SAME_ORIENT_LINKS_PROPERTY_NAME, old, links);
	}

	public SpikeSaveOffsetLink[] getSpikeSaveOffsetLinks() {
		return fSaveOffsetLinks;
	}

	public String getSpikeSaveOffsetLinksPropertyName() {
		return fSaveOffsetLinksLabel;
	}

	public void setSpikeSaveOffsetLinks(SpikeSaveOffsetLink[] links) {
		Object old = fSaveOffsetLinks;
		fSaveOffsetLinks = links;
		fireChange(fSaveOffsetLinksLabel, SPIKE_SAVE_OFFSET_LINKS_PROPERTY_NAME, old, links);
	}

	public SpikeSequentialLink[] getSpikeSequentialLinks() {
		return fSequentialLinks;
	}

	public String getSpikeSequentialLinksPropertyName() {
		return fSequentialLinksLabel;
	}

	public void setSpikeSequentialLinks(SpikeSequentialLink[] links) {
		Object old = fSequentialLinks;
		fSequentialLinks = links;
		fireChange(fSequentialLinksLabel, SPIKE_SEQUENTIAL_LINKS_PROPERTY_NAME, old, links);
	}

	public SpikeSequentialWithin[] getSpikeSequentialWithins() {
		return fSequentialWithins;
	}

	public String getSpikeSequentialWithinsPropertyName() {
		return fSequentialWithinsLabel;
	}

	public void setSpikeSequentialWithins(SpikeSequentialWithin[] links) {
		Object old = fSequentialWithins;
		fSequentialWithins = links;
		fireChange(fSequentialWithinsLabel, SPIKE_SEQUENTIAL_WITHINS_PROPERTY_NAME, old, links);
	}

	/** Get the diagnostics the DiagnosticManager holds about this proposal.  */
	public List getDiagnostics() {
		// Nothing is cached here; each call asks DiagnosticManager again, passing this proposal.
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
		// The name is always the literal "Diagnostics", whatever labels were given, so diagnostic
		// listeners register under that string.
		fChangeSupport.firePropertyChange("Diagnostics", oldDiagnostic, newDiagnostic);
	}

	/**
	 * The name must be the effective event name, the constructor's label when non-null, else the
	 * interface constant; registering under the other one misses every event.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		fChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		fChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/** Fire a change of the property with the label, or the constant when the label is null.  */
	private void fireChange(String label, String constant, Object oldValue, Object newValue) {
		// Setting null fires an event with a null new value, and setting null over null still
		// fires, since the library only skips equal pairs that are non-null.
		fChangeSupport.firePropertyChange(label == null ? constant : label, oldValue, newValue);
	}
}
