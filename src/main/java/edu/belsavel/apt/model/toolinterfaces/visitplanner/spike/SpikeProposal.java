package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;
import edu.belsavel.util.diagnostics.Diagnosable;

import java.io.File;

/**
 * The proposal of Spike visits: its id, the directory its CASM files go to, and the links between
 * its visits. Any getter may throw VpDataUnavailableException. Proposals compare by identity.
 */
public interface SpikeProposal extends Diagnosable {

	String SPIKE_DIRECTORY_PROPERTY_NAME = "Directory";
	String SPIKE_EPHEMERIS_CORRECTION_LINKS_PROPERTY_NAME = "Ephemeris Links";
	String SPIKE_GROUP_WITHINS_PROPERTY_NAME = "Group Withins";
	String SPIKE_ORIENT_FROM_LINKS_PROPERTY_NAME = "Orient From Links";
	String SPIKE_SAME_ORIENT_LINKS_PROPERTY_NAME = "Same Orient Links";
	String SPIKE_SAVE_OFFSET_LINKS_PROPERTY_NAME = "Save Offset Links";
	String SPIKE_SEQUENTIAL_LINKS_PROPERTY_NAME = "Sequential Links";
	String SPIKE_SEQUENTIAL_WITHINS_PROPERTY_NAME = "Sequential Withins";

	/** Get the proposal id.  */
	int getSpikeId();

	/** Get the directory for the proposal's CASM files, non-null.  */
	File getSpikeDirectory();

	/** Get the label of the directory, or null for its constant.  */
	String getSpikeDirectoryPropertyName();

	SpikeEphemerisCorrectionLink[] getSpikeEphemerisCorrectionLinks();

	/** Get the label of the ephemeris correction links, or null for its constant.  */
	String getSpikeEphemerisCorrectionLinksPropertyName();

	SpikeGroupWithin[] getSpikeGroupWithins();

	/** Get the label of the group withins, or null for its constant.  */
	String getSpikeGroupWithinsPropertyName();

	SpikeOrientFromLink[] getSpikeOrientFromLinks();

	/** Get the label of the orient-from links, or null for its constant.  */
	String getSpikeOrientFromLinksPropertyName();

	SpikeSameOrientLink[] getSpikeSameOrientLinks();

	/** Get the label of the same-orient links, or null for its constant.  */
	String getSpikeSameOrientLinksPropertyName();

	SpikeSaveOffsetLink[] getSpikeSaveOffsetLinks();

	/** Get the label of the save-offset links, or null for its constant.  */
	String getSpikeSaveOffsetLinksPropertyName();

	SpikeSequentialLink[] getSpikeSequentialLinks();

	/** Get the label of the sequential links, or null for its constant.  */
	String getSpikeSequentialLinksPropertyName();

	SpikeSequentialWithin[] getSpikeSequentialWithins();

	/** Get the label of the sequential withins, or null for its constant.  */
	String getSpikeSequentialWithinsPropertyName();
}
