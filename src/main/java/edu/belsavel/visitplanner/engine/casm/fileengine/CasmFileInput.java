/*
 * Turns an array of proposals into Lisp-style text files that CASM reads: one proposal file and
 * one link file per proposal, plus one visit definition file and one TIC file per visit, all in
 * the proposal's work directory. createInputFiles is the only entry point that drives the whole
 * run. It makes the directories, removes files left by an earlier run, then writes each file kind
 * in turn. Every file is opened by openCasmFile, which writes an RPS-Stamp header first, and is
 * finished by closeCasmFile, which appends an End-RPS-File trailer. Between those two calls the
 * private writers add one parenthesised definition form per entity.
 */
package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikePhase;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmExternalTarget;
import edu.belsavel.visitplanner.engine.casm.CasmFixedTarget;
import edu.belsavel.visitplanner.engine.casm.CasmGenericTarget;
import edu.belsavel.visitplanner.engine.casm.CasmInternalTarget;
import edu.belsavel.visitplanner.engine.casm.CasmMovingTarget;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.engine.casm.CasmTarget;
import edu.belsavel.visitplanner.engine.casm.CasmVisit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * This class will take CasmProposal data structures and turn them into a set of CASM data files.
 */
public class CasmFileInput {

    /*
     *  Constructors.
     */
    public CasmFileInput(CasmProposal[] proposals) {
        // The caller's array itself is kept, not a copy, so changes the caller makes to it before
        // createInputFiles runs are seen by every step.
        fProposals = proposals;
    }


    /**
     * Read by every make and delete step; a null array makes createInputFiles throw
     * NullPointerException at the first loop.
     */
    private CasmProposal[] fProposals = null;
    /**
     * Nothing shown here assigns this field, so getProposalsFilePlaces returns null while it stays
     * null.
     */
    private File[] fProposalsFilePlaces = null;

    /**
     * Pairs with openCasmFile: the trailer must be written before close, because after close a
     * PrintWriter ignores further output. PrintWriter never throws IOException, so write failures
     * here go unreported.
     */
    public static final void closeCasmFile(PrintWriter writer) {
        writeEndRpsFile(writer);
        writer.close();
    }



    /**
     * The order matters: directories must exist before files are deleted or opened in them, and
     * the deletion must run before any writing so it cannot remove a file this run has just made.
     */
    public void createInputFiles() throws CasmEngineException {
        makeProposalsWorkDirectories();
        // Removes diagnostic and description files that this class never writes, so files left
        // from an earlier run are not mixed with the new ones.
        deleteInputOutputFiles();
        makeProposalDefinitionFiles();
        makeVisitDefinitionFiles();
        makeLinkDefinitionFiles();
        makeTicFiles();
    }


    /**
     * Builds each file name from the proposal id and, for per-visit files, the visit id, and
     * deletes it if present. A missing file is not an error.
     */
    private void deleteInputOutputFiles() {
        for (int i = 0; i < fProposals.length; i++) {
            File directory = fProposals[i].getDirectory();
            int proposalId = fProposals[i].getId();

            /*
             *  First delete files at the Proposal level, including Consolidated Proposal diagnostic files.
             */
            String filename = proposalId + ".pp-pdf";
            File tempFile = new File(directory, filename);
            // File.delete returns false for a file that does not exist, and the result is ignored,
            // so a first run with an empty directory goes through.
            tempFile.delete();

            filename = proposalId + ".pp-ldf";
            tempFile = new File(directory, filename);
            tempFile.delete();

            filename = proposalId + ".cp-diag";
            tempFile = new File(directory, filename);
            tempFile.delete();

            /*
             *  Delete files at the Visit level, including Consolidated Visit diagnostic files.
             */
            CasmVisit[] visits = fProposals[i].getVisits();

            for (int j = 0; j < visits.length; j++) {
                String visitId = visits[j].getId();
                // For proposal 42 and visit "01" the prefix is "42-01", giving names such as
                // 42-01.pv-vdf and 42-01.cv-diag.
                String prefix = proposalId + "-" + visitId;

                filename = prefix + ".pv-vdf";
                tempFile = new File(directory, filename);
                tempFile.delete();

                filename = prefix + ".tv-tic";
                tempFile = new File(directory, filename);
                tempFile.delete();

                filename = prefix + ".cv-desc";
                tempFile = new File(directory, filename);
                tempFile.delete();

                filename = prefix + ".cv-diag";
                tempFile = new File(directory, filename);
                tempFile.delete();
            }
        }
    }


    /**
     * Returns null while no places are stored. Otherwise it returns new File objects built from
     * the stored absolute paths, so a caller who changes the returned array does not change the
     * stored one.
     */
    public final File[] getProposalsFilePlaces() {
        File[] tempFiles = null;

        if (fProposalsFilePlaces != null) {
            tempFiles = new File[fProposalsFilePlaces.length];

            for (int i = 0; i < tempFiles.length; i++) {
                tempFiles[i] = new File(fProposalsFilePlaces[i].getAbsolutePath());
            }
        }

        return tempFiles;
    }



    /**
     * Maps a Java boolean to the Lisp truth tokens: true gives "t", false gives "nil".
     */
    private static String getTNil(boolean torf) {
        String retVal = "nil";

        if (torf) {
            retVal = "t";
        }

        return retVal;
    }

/*
 *  Define-Proposal files.
 */

    private void makeLinkDefinitionFiles() throws CasmEngineException {
        // One .pp-ldf file per proposal holds every link kind, always in the same seven-step
        // order. The file is still written, with only header and trailer, when the proposal has no
        // links.
        for (int i = 0; i < fProposals.length; i++) {
            String filename = fProposals[i].getId() + ".pp-ldf";
            PrintWriter writer = openCasmFile(fProposals[i].getDirectory(), filename, fProposals[i].getId());

            /*
             *  Write the different kinds of links.
             */
            writeEphemerisCorrectionLinkDefinitions(fProposals[i], writer);
            writeSequentialLinkDefinitions(fProposals[i], writer);
            writeGroupWithinDefinitions(fProposals[i], writer);
            writeSameOrientLinkDefinitions(fProposals[i], writer);
            writeOrientFromLinkDefinitions(fProposals[i], writer);
            writeSaveOffsetLinkDefinitions(fProposals[i], writer);
            writeSequentialWithinDefinitions(fProposals[i], writer);

            // Reached only if no writer threw; each link writer tolerates a null link array and
            // simply writes nothing for it.
            closeCasmFile(writer);
        }
    }



    /**
     * Writes the .pp-pdf file, which lists the proposal id and the ids of all its visits in array
     * order.
     */
    private void makeProposalDefinitionFiles() throws CasmEngineException {
        for (int i = 0; i < fProposals.length; i++) {
            String filename = fProposals[i].getId() + ".pp-pdf";
            PrintWriter writer = openCasmFile(fProposals[i].getDirectory(), filename, fProposals[i].getId());
            writer.println("(define-proposal");
            writer.println("   :proposal-id " + fProposals[i].getId());
            // The error count and version are fixed literals here, not taken from the proposal.
            writer.println("   :preprocessor-errors 0");
            writer.println("   :proposal-version -1");
            writer.print("   :visit-ids '(");

            CasmVisit[] visits = fProposals[i].getVisits();

            // Visit ids are quoted and separated by single spaces. For visits "01" and "02" the
            // line reads :visit-ids '("01" "02"), and with no visits it reads :visit-ids '().
            for (int j = 0; j < visits.length; j++) {
                if (j > 0) {
                    writer.print(" ");
                }

                writer.print("\"" + visits[j].getId() + "\"");
            }

            writer.println(")");

            writer.println(")");

            closeCasmFile(writer);
        }
    }



    /**
     *  Makes a work directory for each proposal if it does not exist yet.
     */
    private void makeProposalsWorkDirectories() throws CasmEngineException {
        // Each proposal must have its own directory before any file is written there.
        for (int i = 0; i < fProposals.length; i++) {
            if (!fProposals[i].getDirectory().exists()) {
                // File.mkdir creates only the last path element, so a missing parent directory
                // makes this fail and the whole run stop with CasmEngineException.
                if (!fProposals[i].getDirectory().mkdir()) {
                    throw new CasmEngineException("Could not create work place for Proposal " + fProposals[i].getId());
                }
            }
        }
    }



    /**
     * Writes one .tv-tic file per visit. The name and the stamp use the spike id of the visit's
     * own proposal, not the loop's proposal id.
     */
    private void makeTicFiles() throws CasmEngineException {
        for (int i = 0; i < fProposals.length; i++) {
            File directory = fProposals[i].getDirectory();
            CasmVisit[] visits = fProposals[i].getVisits();

            for (int j = 0; j < visits.length; j++) {
                CasmVisit visit = visits[j];
                PrintWriter writer = openCasmFile(directory,
                                                        visit.getProposal().getSpikeId() + "-" + visit.getId() + ".tv-tic",
                                                        visits[j].getProposal().getSpikeId());
                // The TIC data is written as one block of text, exactly as getDataString returns
                // it, between the header and the trailer.
                writer.println(visit.getTicData().getDataString());
                closeCasmFile(writer);
            }
        }
    }



/*
 *  Define-Visit files.
 */

    private void makeVisitDefinitionFiles() throws CasmEngineException {
        // Writes one .pv-vdf file per visit: all target definitions first, then the visit itself,
        // then its optional orient, window and phase definitions.
        for (int i = 0; i < fProposals.length; i++) {
            File directory = fProposals[i].getDirectory();
            CasmVisit[] visits = fProposals[i].getVisits();

            for (int j = 0; j < visits.length; j++) {
                // Named like the TIC file, "<spikeId>-<visitId>.pv-vdf", so the two files of one
                // visit share a prefix.
                PrintWriter writer = openCasmFile(directory,
                                                        visits[j].getProposal().getSpikeId() + "-" + visits[j].getId() + ".pv-vdf",
                                                        visits[j].getProposal().getSpikeId());
                CasmTarget[] targets = visits[j].getTargets();

                /*
                 *  Write the target definitions.
                 */
                for (int k = 0; k < targets.length; k++) {
                    try {
                        writeTargetDefinition(targets[k], visits[j], writer);
                    } catch (CasmEngineException e) {
                        // An unsupported target ends the run, but not before the file is closed.
                        writer.close();
                        // The file closed above has no End-RPS-File trailer, and proposals and
                        // visits after this one get no visit or TIC files. Files written earlier
                        // in the run stay on disk.
                        throw e;
                    }
                }

                /*
                 *  Write the visit definition, plus all visit-specific entities.
                 */
                writeVisitDefinition(visits[j], writer);
                // Each of these writers checks its own data and writes nothing when the visit has
                // none, so a plain visit gets only the define-visit form.
                writeAbsoluteOrientDefinition(visits[j], writer);
                writeOrientFromNominalDefinition(visits[j], writer);
                writeProposerWindowsDefinition(visits[j], writer);
                writePhaseDefinition(visits[j], writer);

                // Reached only when every target was supported, so only complete files get the
                // trailer.
                closeCasmFile(writer);
            }
        }
    }



    /*
     *  File opening.
     */
    public static final PrintWriter openCasmFile(File directory, String filename, int proposalId) throws CasmEngineException {
        // Shared by every file this class writes. The header uses the given proposalId and the
        // bare file name, not the full path.
        File tempFile = new File(directory, filename);
        PrintWriter writer = null;

        try {
            // FileOutputStream truncates an existing file, so rewriting a file replaces its
            // content. It throws FileNotFoundException when the directory is missing or the file
            // cannot be opened for writing.
            writer = new PrintWriter(new FileOutputStream(tempFile));
        } catch (FileNotFoundException e) {
            throw new CasmEngineException("Could not open CASM file: " +
                                          e.getMessage());
        }

        // Because the stamp is written here, every file starts with an RPS-Stamp. The caller owns
        // the returned writer and must finish it with closeCasmFile.
        writeRpsStamp(proposalId, filename, writer);

        return writer;
    }

    /*
     *  Define-Absolute-Orient files.
     *
     *  The first range is written as the orient start and end, followed by the list of all ranges.
     */
    private static void writeAbsoluteOrientDefinition(CasmVisit visit, PrintWriter writer) {
        // Written only when the visit has at least one roll range; a null or empty array produces
        // no form.
        SpikeRollRange[] rollRanges = visit.getRollRanges();

        if ((rollRanges != null) && (rollRanges.length > 0)) {
            writer.println("(define-absolute-orient");
            writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
            writer.println("   :visit-id \"" + visit.getId() + "\"");
            writer.println("   :orient-start " + rollRanges[0].getStartDegrees());
            writer.println("   :orient-end " + rollRanges[0].getEndDegrees());
            writer.print("   :orient-ranges '(");
            // With ranges 10–20 and 30–40, the output is :orient-start 10, :orient-end 20, then
            // :orient-ranges '((10 20) (30 40)), each number printed in its Java string form.
            writer.print("(" + rollRanges[0].getStartDegrees() + " " + rollRanges[0].getEndDegrees() + ")");

            for (int j = 1; j < rollRanges.length; j++) {
                writer.print(" (" + rollRanges[j].getStartDegrees() + " " + rollRanges[j].getEndDegrees() + ")");
            }

            writer.println(")");

            writer.println(")");
        }
    }



    /**
     * Writes the trailer with a checksum of zero through the two-argument overload below.
     */
    private static final void writeEndRpsFile(PrintWriter writer) {
        /*
         *  The checksum is not calculated; zero is written.
         */
        int checksum = 0;

        writeEndRpsFile(writer, checksum);
    }

    /**
     * The checksum is printed as a decimal integer inside the End-RPS-File form.
     */
    private static final void writeEndRpsFile(PrintWriter writer, int checksum) {
        writer.println("(End-RPS-File");
        writer.println("   :checksum " + checksum);
        writer.println(")");
    }



/*
 *  Link definition files.
 */
    private static void writeEphemerisCorrectionLinkDefinitions(CasmProposal proposal, PrintWriter writer) {
        //
        // Only links whose visits all belong to this proposal are written.
        //
        SpikeEphemerisCorrectionLink[] ephLinks = proposal.getEphemerisCorrectionLinks();

        // A null link array writes nothing. Each link is checked against the proposal's visits
        // before any of its text is printed, so a rejected link leaves no partial form.
        if (ephLinks != null) {
            for (int i = 0; i < ephLinks.length; i++) {
                CasmVisit[] casmVisits = proposal.getVisits();
                SpikeVisit[] spikeVisits = ephLinks[i].getVisits();

                // A link that refers to any visit outside this proposal is dropped silently here,
                // not reported.
                if (casmVisitsHasAllSpikeVisits(casmVisits, spikeVisits)) {
                    writer.println("(define-ephemeris-correction-link");
                    writer.println("   :proposal-id " + proposal.getId());
                    writer.println("   :offset-id \"" + ephLinks[i].getOffsetId() + "\"");
                    writer.print("   :visit-ids '(");
                    // Element 0 is read directly, so each link that passes the check is expected
                    // to list at least one visit.
                    writer.print("\"" + spikeVisits[0].getSpikeId() + "\"");

                    for (int j = 1; j < spikeVisits.length; j++) {
                        writer.print(" \"" + spikeVisits[j].getSpikeId() + "\"");
                    }

                    writer.println(")");
                    writer.println(")");
                }
            }
        }
    }





    /**
     * An external target is identified only by its id, with the proposal and visit it belongs to.
     */
    private static void writeExternalTargetDefinition(CasmExternalTarget target, CasmVisit visit, PrintWriter writer) {
        writer.println("(define-external-target");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.println("   :target-id \"" + target.getId() + "\"");
        writer.println(")");
    }



    /**
     * A fixed target adds its number and its J2000 right ascension and declination in degrees,
     * printed unquoted as numbers.
     */
    private static void writeFixedTargetDefinition(CasmFixedTarget target, CasmVisit visit, PrintWriter writer) {
        writer.println("(define-fixed-target");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.println("   :target-number \"" + target.getNumber() + "\"");
        writer.println("   :target-id \"" + target.getId() + "\"");
        writer.println("   :ra " + target.getJ2000RaDegrees());
        writer.println("   :dec " + target.getJ2000DecDegrees());
        writer.println(")");
    }



    /**
     * A generic target carries its free-text description, quoted as returned.
     */
    private static void writeGenericTargetDefinition(CasmGenericTarget target, CasmVisit visit,
                                                     PrintWriter writer) {
        writer.println("(define-generic-target");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.println("   :target-number \"" + target.getNumber() + "\"");
        writer.println("   :target-id \"" + target.getId() + "\"");
        writer.println("   :generic-target-description \"" + target.getDescription() + "\"");
        writer.println(")");
    }

/*
 *  Private methods.
 */

    private static void writeGroupWithinDefinitions(CasmProposal proposal, PrintWriter writer) {
        // Each group-within link lists its visits in link order and then the time interval in
        // seconds.
        SpikeGroupWithin[] groupWithins = proposal.getGroupWithins();

        if (groupWithins != null) {
            for (int i = 0; i < groupWithins.length; i++) {
                CasmVisit[] casmVisits = proposal.getVisits();
                SpikeVisit[] spikeVisits = groupWithins[i].getVisits();

                if (casmVisitsHasAllSpikeVisits(casmVisits, spikeVisits)) {
                    writer.println("(define-group-within");
                    writer.println("   :proposal-id " + proposal.getId());
                    writer.print("   :visit-ids '(");
                    writer.print("\"" + spikeVisits[0].getSpikeId() + "\"");

                    for (int j = 1; j < spikeVisits.length; j++) {
                        writer.print(" \"" + spikeVisits[j].getSpikeId() + "\"");
                    }

                    writer.println(")");
                    // The interval follows the closing parenthesis of the visit list and is
                    // printed as a plain number.
                    writer.println("   :time-interval " +
                                         groupWithins[i].getTimeIntervalSeconds());
                    writer.println(")");
                }
            }
        }
    }

    /**
     * Returns true only when every spike visit is the spike visit of some CASM visit. An empty
     * spikeVisits array gives true, and the search stops at the first visit that is not found.
     */
    private static final boolean casmVisitsHasAllSpikeVisits(CasmVisit[] casmVisits,
                                                         SpikeVisit[] spikeVisits) {
        boolean retVal = true;

        for (int i = 0; i < spikeVisits.length; i++) {
            boolean foundIt = false;

            for (int j = 0; j < casmVisits.length; j++) {
                // The comparison is by reference, so an equal but distinct SpikeVisit object does
                // not count as found.
                if (casmVisits[j].getSpikeVisit() == spikeVisits[i]) {
                    foundIt = true;

                    break;
                }
            }

            if (!foundIt) {
                retVal = false;

                break;
            }
        }

        return retVal;
    }

    /**
     * An internal target, like an external one, is written with its id only.
     */
    private static void writeInternalTargetDefinition(CasmInternalTarget target, CasmVisit visit,
                                                      PrintWriter writer) {
        writer.println("(define-internal-target");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.println("   :target-id \"" + target.getId() + "\"");
        writer.println(")");
    }



    /**
     * A moving target carries three level strings, each quoted as returned.
     */
    private static void writeMovingTargetDefinition(CasmMovingTarget target, CasmVisit visit,
                                                    PrintWriter writer) {
        writer.println("(define-moving-target");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.println("   :target-number \"" + target.getNumber() + "\"");
        writer.println("   :target-id \"" + target.getId() + "\"");
        writer.println("   :level-1 \"" + target.getLevel1() + "\"");
        writer.println("   :level-2 \"" + target.getLevel2() + "\"");
        writer.println("   :level-3 \"" + target.getLevel3() + "\"");
        writer.println(")");
    }



    /**
     * The membership check uses the link's full visit list, while the form names only its first
     * and second visit.
     */
    private static void writeOrientFromLinkDefinitions(CasmProposal proposal, PrintWriter writer) {
        SpikeOrientFromLink[] orientLinks = proposal.getOrientFromLinks();

        if (orientLinks != null) {
            for (int i = 0; i < orientLinks.length; i++) {
                if (casmVisitsHasAllSpikeVisits(proposal.getVisits(),
                                                  orientLinks[i].getVisits())) {
                    writer.println("(define-orient-from-link");
                    writer.println("   :proposal-id " + proposal.getId());
                    // Visit ids in link forms are spike ids, not the CasmVisit ids used in visit
                    // files.
                    writer.println("   :visit1-id \"" +
                                         orientLinks[i].getVisit1().getSpikeId() + "\"");
                    writer.println("   :visit2-id \"" +
                                         orientLinks[i].getVisit2().getSpikeId() + "\"");
                    writer.println("   :orient-start " + orientLinks[i].getStartDegrees());
                    writer.println("   :orient-end " + orientLinks[i].getEndDegrees());
                    writer.println(")");
                }
            }
        }
    }



    /**
     * Written only when the visit has an orient-from-nominal range; the range gives the start and
     * end angles.
     */
    private static void writeOrientFromNominalDefinition(CasmVisit visit, PrintWriter writer) {
        SpikeRollRange orientRange = visit.getOrientFromNominal();

        if (orientRange != null) {
            writer.println("(define-orient-from-nominal");
            writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
            writer.println("   :visit-id \"" + visit.getId() + "\"");
            writer.println("   :orient-start " + orientRange.getStartDegrees());
            writer.println("   :orient-end " + orientRange.getEndDegrees());
            writer.println(")");
        }
    }



    /**
     * Written only when the visit has a phase. The zero-phase date is turned into a day-of-year
     * string by the SpikeProposerWindow helper.
     */
    private static void writePhaseDefinition(CasmVisit visit, PrintWriter writer) {
        SpikePhase phase = visit.getPhase();

        if (phase != null) {
            writer.println("(define-phase");
            writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
            writer.println("   :visit-id \"" + visit.getId() + "\"");
            // The date is quoted, while the phase bounds, period and uncertainty that follow are
            // printed as plain numbers.
            writer.println("   :zero-phase \"" +
                                 SpikeProposerWindow.makeDayOfYearString(phase.getZeroPhaseDate()) + "\"");
            writer.println("   :phase-start " + phase.getPhaseStart());
            writer.println("   :phase-end " + phase.getPhaseEnd());
            writer.println("   :period " + phase.getPeriodSeconds());
            writer.println("   :period-uncertaintly " + phase.getUncertaintySeconds());
            writer.println(")");
        }
    }



    /**
     * Works like the absolute orient form: the first window gives the start and end, and all
     * windows, the first included, are listed as pairs.
     */
    private static void writeProposerWindowsDefinition(CasmVisit visit, PrintWriter writer) {
        SpikeProposerWindow[] proposerWindows = visit.getProposerWindows();

        if ((proposerWindows != null) && (proposerWindows.length > 0)) {
            writer.println("(define-proposer-window");
            writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
            writer.println("   :visit-id \"" + visit.getId() + "\"");
            // Dates are printed as the Lisp tokens the window returns, unquoted.
            writer.println("   :window-start " + proposerWindows[0].getWindowStartDateLispToken());
            writer.println("   :window-end " + proposerWindows[0].getWindowEndDateLispToken());
            writer.print("   :windows '(");
            writer.print("(" + proposerWindows[0].getWindowStartDateLispToken() + " " +
                               proposerWindows[0].getWindowEndDateLispToken() + ")");

            for (int j = 1; j < proposerWindows.length; j++) {
                writer.print(" (" + proposerWindows[j].getWindowStartDateLispToken() + " " +
                                   proposerWindows[j].getWindowEndDateLispToken() + ")");
            }

            writer.println(")");

            writer.println(")");
        }
    }

    /**
     * Writes the header that starts every file: the proposal id, the current time and the file
     * name. The sub-system name and version are fixed literals.
     */
    private static final void writeRpsStamp(int proposalId, String filename, PrintWriter writer) {
        writer.println("(RPS-Stamp");
        writer.println("   :proposal " + proposalId);
        // The time is milliseconds since the Unix epoch at the moment of writing, so files from
        // one run can carry different values.
        writer.println("   :absolute-time " + System.currentTimeMillis());
        writer.println("   :sub-system \"CasmFileEngine\"");
        writer.println("   :version \"0.0\"");
        writer.println("   :file-name \"" + filename + "\"");
        writer.println(")");
    }

    /**
     * A same-orient link lists all its visits, space separated, in link order.
     */
    private static void writeSameOrientLinkDefinitions(CasmProposal proposal, PrintWriter writer) {
        SpikeSameOrientLink[] sameOrientLinks = proposal.getSameOrientLinks();

        if (sameOrientLinks != null) {
            for (int i = 0; i < sameOrientLinks.length; i++) {
                if (casmVisitsHasAllSpikeVisits(proposal.getVisits(),
                                                  sameOrientLinks[i].getVisits())) {
                    writer.println("(define-same-orient-link");
                    writer.println(
                        "   :proposal-id " + proposal.getId());
                    writer.print("   :visit-ids '(");

                    SpikeVisit[] visits = sameOrientLinks[i].getVisits();

                    writer.print("\"" + visits[0].getSpikeId() + "\"");

                    for (int j = 1; j < visits.length; j++) {
                        writer.print(" \"" + visits[j].getSpikeId() + "\"");
                    }

                    writer.println(")");
                    writer.println(")");
                }
            }
        }
    }

    /**
     * A save-offset link names the visit that saves the offset and the visit that uses it, plus a
     * minimum separation in seconds.
     */
    private static void writeSaveOffsetLinkDefinitions(CasmProposal proposal, PrintWriter writer) {
        SpikeSaveOffsetLink[] saveLinks = proposal.getSaveOffsetLinks();

        if (saveLinks != null) {
            for (int i = 0; i < saveLinks.length; i++) {
                if (casmVisitsHasAllSpikeVisits(proposal.getVisits(),
                                                  saveLinks[i].getVisits())) {
                    writer.println("(define-save-offset-link");
                    writer.println("   :proposal-id " + proposal.getId());
                    writer.println("   :offset-id \"" + saveLinks[i].getOffsetId() + "\"");
                    writer.println("   :save-offset-visit \"" +
                                         saveLinks[i].getSaveOffsetVisit().getSpikeId() + "\"");
                    writer.println("   :use-offset-visit \"" +
                                         saveLinks[i].getUseOffsetVisit().getSpikeId() + "\"");
                    writer.println("   :minimum-separation " +
                                         saveLinks[i].getMinimumSeparationSeconds());
                    writer.println(")");
                }
            }
        }
    }

    /**
     * A sequential link names a first and a second visit and the allowed minimum and maximum
     * separation in seconds.
     */
    private static void writeSequentialLinkDefinitions(CasmProposal proposal, PrintWriter writer) {
        SpikeSequentialLink[] sequentials = proposal.getSequentialLinks();

        if (sequentials != null) {
            for (int i = 0; i < sequentials.length; i++) {
                if (casmVisitsHasAllSpikeVisits(proposal.getVisits(),
                                                  sequentials[i].getVisits())) {
                    writer.println("(define-sequential-link");
                    writer.println(
                        "   :proposal-id " + proposal.getId());
                    writer.println(
                        "   :visit1-id \"" + sequentials[i].getFirstVisit().getSpikeId() +
                        "\"");
                    writer.println(
                        "   :visit2-id \"" + sequentials[i].getSecondVisit().getSpikeId() +
                        "\"");
                    writer.println("   :minimum-separation " +
                                         sequentials[i].getMinimumSeparationSeconds());
                    writer.println("   :maximum-separation " +
                                         sequentials[i].getMaximumSeparationSeconds());
                    // The link type is printed unquoted, as its Java string form.
                    writer.println("   :link-type " + sequentials[i].getLinkType());
                    writer.println(")");
                }
            }
        }
    }

    private static void writeSequentialWithinDefinitions(CasmProposal proposal,
                                                         PrintWriter writer) {
        SpikeSequentialWithin[] seqWithins = proposal.getSequentialWithins();

        if (seqWithins != null) {
            for (int i = 0; i < seqWithins.length; i++) {
                // Only links whose visits all belong to this proposal are written, the same way as
                // for group-within links.
                if (casmVisitsHasAllSpikeVisits(proposal.getVisits(),
                                                  seqWithins[i].getVisits())) {
                    writer.println("(define-sequential-within");
                    writer.println("   :proposal-id " + proposal.getId());
                    writer.print("   :visit-ids '(");

                    SpikeVisit[] visits = seqWithins[i].getVisits();

                    // Element 0 is read directly, so a link that passes the check is expected to
                    // hold at least one visit.
                    writer.print("\"" + visits[0].getSpikeId() + "\"");

                    for (int j = 1; j < visits.length; j++) {
                        writer.print(" \"" + visits[j].getSpikeId() + "\"");
                    }

                    writer.println(")");
                    writer.println("   :time-interval " +
                                         seqWithins[i].getTimeIntervalSeconds());
                    writer.println(")");
                }
            }
        }
    }



    /**
     * Sends each target to the writer for its concrete type.
     */
    private static void writeTargetDefinition(CasmTarget target, CasmVisit visit,
                                              PrintWriter writer) throws CasmEngineException {
        // The first matching instanceof wins, so if one of these types extends another, the
        // earlier check decides which form is written.
        if (target instanceof CasmFixedTarget) {
            writeFixedTargetDefinition((CasmFixedTarget) target, visit, writer);
        } else if (target instanceof CasmMovingTarget) {
            writeMovingTargetDefinition((CasmMovingTarget) target, visit, writer);
        } else if (target instanceof CasmGenericTarget) {
            writeGenericTargetDefinition((CasmGenericTarget) target, visit, writer);
        } else if (target instanceof CasmInternalTarget) {
            writeInternalTargetDefinition((CasmInternalTarget) target, visit, writer);
        } else if (target instanceof CasmExternalTarget) {
            writeExternalTargetDefinition((CasmExternalTarget) target, visit, writer);
        } else {
            // Any other target type stops the visit file. A null target fails every instanceof and
            // then throws NullPointerException here, not CasmEngineException.
            throw new CasmEngineException(target.getClass().getName() +
                                          " targets are not supported.");
        }
    }



    /**
     * Writes the core visit form: its target ids, four flags as t/nil, the transition efficiency
     * level and the status.
     */
    private static void writeVisitDefinition(CasmVisit visit, PrintWriter writer) {
        writer.println("(define-visit");
        writer.println("   :proposal-id " + visit.getProposal().getSpikeId());
        writer.println("   :visit-id \"" + visit.getId() + "\"");
        writer.print("   :target-ids '(");

        // The target ids come from the same getTargets array whose definitions were written just
        // before, so every listed id has a definition above it in the file.
        for (int i = 0; i < visit.getTargets().length; i++) {
            if (i > 0) {
                writer.print(" ");
            }

            writer.print("\"" + visit.getTargets()[i].getId() + "\"");
        }

        writer.println(")");
        // A dark visit that is not low-sky gives ":dark t" and ":low-sky nil".
        writer.println("   :dark " + getTNil(visit.isDark()));
        writer.println("   :low-sky " + getTNil(visit.isLowSky()));
        writer.println("   :trans-efficiency-level " + visit.getTransEfficiencyLevel());
        writer.println("   :cvz " + getTNil(visit.isCvz()));
        writer.println("   :parallel " + getTNil(visit.isParallel()));
        writer.println("   :visit-status " + visit.getStatus());
        writer.println(")");
    }
}
