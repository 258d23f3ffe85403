package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;

import java.io.File;
import java.io.IOException;

/**
 * Snapshot of a Spike proposal: its id, its visits, its directory and its link arrays. Every array
 * is copied on the way in and on the way out. Callers can therefore reorder or clear the arrays
 * they get without affecting this object. The link and visit objects themselves are shared, not
 * copied.
 */
public class CasmProposal {

    private int fId;
    private CasmVisit[] fVisits;

    private File fDirectory;
    private SpikeEphemerisCorrectionLink[] fEphemerisCorrectionLinks;
    private SpikeGroupWithin[] fGroupWithins;
    private SpikeOrientFromLink[] fOrientFromLinks;
    private SpikeSameOrientLink[] fSameOrientLinks;
    private SpikeSaveOffsetLink[] fSaveOffsetLinks;
    private SpikeSequentialLink[] fSequentialLinks;
    private SpikeSequentialWithin[] fSequentialWithins;
    private SpikeProposal fSpikeProposal;

    /**
     * Creates a new CasmProposal object.
     */
    public CasmProposal(SpikeProposal spikeProposal, CasmVisit[] casmVisits) {

        // Initialize the member data.
        fId = -1;
        // Every field set to null here is assigned further down. The constructor either fills them
        // all or throws.
        fVisits = null;

        fDirectory = null;
        fEphemerisCorrectionLinks = null;
        fGroupWithins = null;
        fOrientFromLinks = null;
        fSameOrientLinks = null;
        fSaveOffsetLinks = null;
        fSequentialLinks = null;
        fSequentialWithins = null;
        fSpikeProposal = null;

        // Save the Spike Proposal for which this Casm Proposal is being created.
        fSpikeProposal = spikeProposal;

        // Extract the proposal's Id.
        fId = spikeProposal.getSpikeId();

        // Store pointers to the visits from this proposal.
        fVisits = new CasmVisit[casmVisits.length];
        // casmVisits must be non-null and hold at least one visit. The directory below comes from
        // the first visit's proposal, not from spikeProposal, so an empty array throws
        // ArrayIndexOutOfBoundsException. The directory is canonical when that can be resolved,
        // otherwise absolute.
        for (int i=0; i < casmVisits.length; i++) {
            fVisits[i] = casmVisits[i];
        }  // end of for()

        // Find the directory in which this proposal is stored.
        try {
            // Use the canonical file, which gives the path in the actual case and full names of each directory.
            fDirectory = casmVisits[0].getProposal().getSpikeDirectory().getCanonicalFile();
        }
        catch (IOException ioExc) {
            // If there was an error invoking the method file.getCanonicalFile(), then simply get the absolute path instead.
            fDirectory = new File(casmVisits[0].getProposal().getSpikeDirectory().getAbsolutePath());
        }  // end of try/catch

        // Initialize all of the proposal's link objects.
        setEphemerisCorrectionLinks(spikeProposal.getSpikeEphemerisCorrectionLinks());
        // Each link array from spikeProposal must be non-null, because the setters read its
        // length. An empty array simply yields no links of that kind.
        setGroupWithins(spikeProposal.getSpikeGroupWithins());
        setOrientFromLinks(spikeProposal.getSpikeOrientFromLinks());
        setSameOrientLinks(spikeProposal.getSpikeSameOrientLinks());
        setSaveOffsetLinks(spikeProposal.getSpikeSaveOffsetLinks());
        setSequentialLinks(spikeProposal.getSpikeSequentialLinks());
        setSequentialWithins(spikeProposal.getSpikeSequentialWithins());

    }  // end of CasmProposal()

    /**
     * @return File
     */
    public final File getDirectory() {
        // This is the canonical directory, or the absolute one if canonicalisation failed. It is
        // fixed at construction.
        return fDirectory;
    }  // end of getDirectory()

    /**
     * @return SpikeEphemerisCorrectionLink[]
     */
    public final SpikeEphemerisCorrectionLink[] getEphemerisCorrectionLinks() {

        // Create the array of ephemeris correction links to return.
        SpikeEphemerisCorrectionLink[] ephemerisCorrectionLinks = new SpikeEphemerisCorrectionLink[fEphemerisCorrectionLinks.length];

        // Copy the pointers to the ephemeris correction links into the array.
        for (int i=0; i < ephemerisCorrectionLinks.length; i++) {
            // A new array is built on every call. Two calls therefore return equal but distinct
            // arrays.
            ephemerisCorrectionLinks[i] = fEphemerisCorrectionLinks[i];
        }  // end of for()

        // Return the array of ephemeris correction links.
        return ephemerisCorrectionLinks;

    }  // end of getEphemerisCorrectionLinks()

    /**
     * @return SpikeGroupWithin[]
     */
    public final SpikeGroupWithin[] getGroupWithins() {

        // Create the array of group-within links to return.
        SpikeGroupWithin[] groupWithins = new SpikeGroupWithin[fGroupWithins.length];

        // Copy the pointers to the group-within links into the array.
        for (int i=0; i < groupWithins.length; i++) {
            // This is a shallow copy: callers may change the returned array, but the group-within
            // objects are the stored ones.
            groupWithins[i] = fGroupWithins[i];
        }  // end of for()

        // Return the array of group-within links.
        return groupWithins;

    }  // end of getGroupWithins()

    /**
     * @return int
     */
    public final int getId() {
        // The Spike proposal id, read once at construction.
        return fId;
    }  // end of getId()

    /**
     * @return SpikeOrientFromLink[]
     */
    public final SpikeOrientFromLink[] getOrientFromLinks() {

        // Create the array of orient-from links to return.
        SpikeOrientFromLink[] orientFromLinks = new SpikeOrientFromLink[fOrientFromLinks.length];

        // Copy the pointers to the orient-from links into the array.
        for (int i=0; i < orientFromLinks.length; i++) {
            // This is a shallow copy, so changing the returned array leaves this proposal's links
            // unchanged.
            orientFromLinks[i] = fOrientFromLinks[i];
        }  // end of for()

        // Return the array of orient-from links.
        return orientFromLinks;

    }  // end of getOrientFromLinks()

    /**
     * @return SpikeSameOrientLink[]
     */
    public final SpikeSameOrientLink[] getSameOrientLinks() {

        // Create the array of same-orient links to return.
        SpikeSameOrientLink[] sameOrientLinks = new SpikeSameOrientLink[fSameOrientLinks.length];

        // Copy the pointers to the same-orient links into the array.
        for (int i=0; i < sameOrientLinks.length; i++) {
            // This is a shallow copy, so changing the returned array leaves this proposal's links
            // unchanged.
            sameOrientLinks[i] = fSameOrientLinks[i];
        }  // end of for()

        // Return the array of same-orient links.
        return sameOrientLinks;

    }  // end of getSameOrientLinks()

    /**
     * @return SpikeSaveOffsetLink[]
     */
    public final SpikeSaveOffsetLink[] getSaveOffsetLinks() {

        // Create the array of save offset links to return.
        SpikeSaveOffsetLink[] saveOffsetLinks = new SpikeSaveOffsetLink[fSaveOffsetLinks.length];

        // Copy the pointers to the save offset links into the array.
        for (int i=0; i < saveOffsetLinks.length; i++) {
            // This is a shallow copy, so changing the returned array leaves this proposal's links
            // unchanged.
            saveOffsetLinks[i] = fSaveOffsetLinks[i];
        }  // end of for()

        // Return the array of save offset links.
        return saveOffsetLinks;

    }  // end of getSaveOffsetLinks()

    /**
     * @return SpikeSequentialLink[]
     */
    public final SpikeSequentialLink[] getSequentialLinks() {

        // Create the array of sequential links to return.
        SpikeSequentialLink[] sequentialLinks = new SpikeSequentialLink[fSequentialLinks.length];

        // Copy the pointers to the sequential links into the array.
        for (int i=0; i < sequentialLinks.length; i++) {
            // This is a shallow copy, so changing the returned array leaves this proposal's links
            // unchanged.
            sequentialLinks[i] = fSequentialLinks[i];
        }  // end of for()

        // Return the array of sequential links.
        return sequentialLinks;

    }  // end of getSequentialLinks()

    /**
     * @return SpikeSequentialWithin[]
     */
    public final SpikeSequentialWithin[] getSequentialWithins() {

        // Create the array of sequential-within links to return.
        SpikeSequentialWithin[] sequentialWithins = new SpikeSequentialWithin[fSequentialWithins.length];

        // Copy the pointers to the sequential-within links into the array.
        for (int i=0; i < sequentialWithins.length; i++) {
            // This is a shallow copy, so changing the returned array leaves this proposal's links
            // unchanged.
            sequentialWithins[i] = fSequentialWithins[i];
        }  // end of for()

        // Return the array of sequential-within links.
        return sequentialWithins;

    }  // end of getSequentialWithins()

    /**
     * @return SpikeProposal
     */
    public final SpikeProposal getSpikeProposal() {
        // Returns the stored Spike proposal itself, not a copy. Link arrays taken from it may
        // differ from the copies held here if it changes later.
        return fSpikeProposal;
    }  // end of getSpikeProposal()

    /**
     * @return CasmVisit[]
     */
    public final CasmVisit[] getVisits() {

        // Create the array of visits to return.
        CasmVisit[] visits = new CasmVisit[fVisits.length];

        // Copy the pointers to the visits into the array.
        for (int i=0; i < visits.length; i++) {
            // This is a shallow copy, in the same order as the casmVisits array passed to the
            // constructor.
            visits[i] = fVisits[i];
        }  // end of for()

        // Return the array of visits.
        return visits;

    }  // end of getVisits()

    /**
     * @param ephemerisCorrectionLinks
     */
    private final void setEphemerisCorrectionLinks(SpikeEphemerisCorrectionLink[] ephemerisCorrectionLinks) {

        // Initialize the array of ephemeris correction links.
        fEphemerisCorrectionLinks = new SpikeEphemerisCorrectionLink[ephemerisCorrectionLinks.length];

        // Copy the pointer of each link into the member data.
        for (int i=0; i < fEphemerisCorrectionLinks.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fEphemerisCorrectionLinks[i] = ephemerisCorrectionLinks[i];
        }  // end of for()

    }  // end of setEphemerisCorrectionLinks()

    /**
     * @param groupWithins
     */
    private final void setGroupWithins(SpikeGroupWithin[] groupWithins) {

        // Initialize the array of group-withins.
        fGroupWithins = new SpikeGroupWithin[groupWithins.length];

        // Copy the pointer of each group-within into the member data.
        for (int i=0; i < fGroupWithins.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fGroupWithins[i] = groupWithins[i];
        }  // end of for()

    }  // end of setGroupWithins()

    /**
     * @param orientFromLinks
     */
    private final void setOrientFromLinks(SpikeOrientFromLink[] orientFromLinks) {

        // Initialize the array of orient-from links.
        fOrientFromLinks = new SpikeOrientFromLink[orientFromLinks.length];

        // Copy the pointer of each link into the member data.
        for (int i=0; i < fOrientFromLinks.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fOrientFromLinks[i] = orientFromLinks[i];
        }  // end of for()

    }  // end of setOrientFromLinks()

    /**
     * @param sameOrientLinks
     */
    private final void setSameOrientLinks(SpikeSameOrientLink[] sameOrientLinks) {

        // Initialize the array of same-orient links.
        fSameOrientLinks = new SpikeSameOrientLink[sameOrientLinks.length];

        // Copy the pointer of each link into the member data.
        for (int i=0; i < fSameOrientLinks.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fSameOrientLinks[i] = sameOrientLinks[i];
        }  // end of for()

    }  // end of setSameOrientLinks()

    /**
     * @param saveOffsetLinks
     */
    private final void setSaveOffsetLinks(SpikeSaveOffsetLink[] saveOffsetLinks) {

        // Initialize the array of save offset links.
        fSaveOffsetLinks = new SpikeSaveOffsetLink[saveOffsetLinks.length];

        // Copy the pointer of each link into the member data.
        for (int i=0; i < fSaveOffsetLinks.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fSaveOffsetLinks[i] = saveOffsetLinks[i];
        }  // end of for()

    }  // end of setSaveOffsetLinks()

    /**
     * @param sequentialLinks
     */
    private final void setSequentialLinks(SpikeSequentialLink[] sequentialLinks) {

        // Initialize the array of sequential links.
        fSequentialLinks = new SpikeSequentialLink[sequentialLinks.length];

        // Copy the pointer of each link into the member data.
        for (int i=0; i < fSequentialLinks.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fSequentialLinks[i] = sequentialLinks[i];
        }  // end of for()

    }  // end of setSequentialLinks()

    /**
     * @param sequentialWithins
     */
    private final void setSequentialWithins(SpikeSequentialWithin[] sequentialWithins) {

        // Initialize the array of sequential-withins.
        fSequentialWithins = new SpikeSequentialWithin[sequentialWithins.length];

        // Copy the pointer of each sequential-within into the member data.
        for (int i=0; i < fSequentialWithins.length; i++) {
            // This copies the array passed in, so later changes to the Spike proposal's array do
            // not reach this object.
            fSequentialWithins[i] = sequentialWithins[i];
        }  // end of for()

    }  // end of setSequentialWithins()

}
