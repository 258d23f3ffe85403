/*
 * Checks a SpikeProposal's directory, id and seven kinds of link arrays, and returns each problem
 * found as a Diagnostic instead of throwing. check runs one private check per property in a fixed
 * order and joins their arrays, so diagnostics come back grouped in that order. Each check that
 * calls a proposal getter catches VpDataUnavailableException and passes on the diagnostics that
 * exception carries, so one unavailable property does not stop the later checks. Directory and
 * link messages name the property by the name the proposal reports, or by a SpikeProposal constant
 * when that name is null.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeLink;
import edu.belsavel.util.diagnostics.Diagnostic;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SpikeProposalChecker {

    /**
     * The class has only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private SpikeProposalChecker() {}

    /**
     * Returns an empty array when no check finds anything. The context goes unchanged into each
     * Diagnostic built here. checkId takes no context because it only forwards diagnostics already
     * built by the exception. The seven link checks cover the same seven link arrays that
     * LinkSetMaker follows when it groups visits.
     */
    public static final Diagnostic[] check(SpikeProposal spikeProposal, Object context) {

        List diagnostics = new Vector();
        diagnostics.addAll(Arrays.asList(checkDirectory(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkEphemerisCorrectionLinks(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkGroupWithins(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkId(spikeProposal)));
        diagnostics.addAll(Arrays.asList(checkOrientFromLinks(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkSameOrientLinks(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkSaveOffsetLinks(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkSequentialLinks(spikeProposal, context)));
        diagnostics.addAll(Arrays.asList(checkSequentialWithins(spikeProposal, context)));

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Yields at most one ERROR, for a null directory. If the getter throws, the exception's
     * diagnostics are returned instead and the null test is skipped.
     */
    private static final Diagnostic[] checkDirectory(SpikeProposal spikeProposal, Object context) {
        String directoryPropertyName = spikeProposal.getSpikeDirectoryPropertyName();
        // Without this fallback, string concatenation would turn a null name into messages reading
        // "null is invalid!".
        directoryPropertyName = (directoryPropertyName != null) ? directoryPropertyName : SpikeProposal.SPIKE_DIRECTORY_PROPERTY_NAME;
        List diagnostics = new Vector();
        try{
            if (spikeProposal.getSpikeDirectory() == null)
                diagnostics.add(new Diagnostic(context, spikeProposal, Diagnostic.ERROR, directoryPropertyName + " is invalid!", directoryPropertyName + " may not be null."));
        }
        catch(VpDataUnavailableException e) {
            // The exception's own diagnostics replace the null-directory error, so one failure is
            // not reported twice.
            diagnostics.addAll(Arrays.asList(e.getDiagnostics()));
        }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Resolves the property name, reads the links and hands them to checkForNullLinks. The getter
     * runs as an argument before checkForNullLinks is entered, so when it throws, only the
     * exception's diagnostics are reported.
     */
    private static final Diagnostic[] checkEphemerisCorrectionLinks(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeEphemerisCorrectionLinksPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_EPHEMERIS_CORRECTION_LINKS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeEphemerisCorrectionLinks(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Reports a null array once, and otherwise each null element separately. An empty array yields
     * nothing. Example: [link, null, null] gives two "link is invalid!" errors, and a null array
     * gives one "links are invalid!" error. The messages differ only in the given linksName.
     */
    private static final Diagnostic[] checkForNullLinks(SpikeProposal spikeProposal, SpikeLink[] spikeLinks, String linksName, Object context) {
        List diagnostics = new Vector();
        // A null array and an array with null entries are separate cases, so the message says
        // which one was found.
        if (spikeLinks != null) {
            for(int linkIndex = 0; linkIndex < spikeLinks.length; linkIndex++) {
                if (spikeLinks[linkIndex] == null)
                    diagnostics.add(new Diagnostic(context, spikeProposal, Diagnostic.ERROR, linksName + " link is invalid!", "Links may not be null."));
            }
        }
        else
            diagnostics.add(new Diagnostic(context, spikeProposal, Diagnostic.ERROR, linksName + " links are invalid!", "Links may not be null."));

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Follows the pattern of checkEphemerisCorrectionLinks; only the getter and the default
     * property name differ.
     */
    private static final Diagnostic[] checkGroupWithins(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeGroupWithinsPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_GROUP_WITHINS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeGroupWithins(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * getSpikeId is called only to see whether it throws, and its value is discarded, so an id
     * that is returned is never tested for null or range.
     */
    private static final Diagnostic[] checkId(SpikeProposal spikeProposal) {
        List diagnostics = new Vector();
        try { spikeProposal.getSpikeId(); }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }
        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Same pattern, for the orient-from links and their default property name.
     */
    private static final Diagnostic[] checkOrientFromLinks(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeOrientFromLinksPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_ORIENT_FROM_LINKS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeOrientFromLinks(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Same pattern, for the same-orient links.
     */
    private static final Diagnostic[] checkSameOrientLinks(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeSameOrientLinksPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_SAME_ORIENT_LINKS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeSameOrientLinks(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Same pattern, for the save-offset links.
     */
    private static final Diagnostic[] checkSaveOffsetLinks(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeSaveOffsetLinksPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_SAVE_OFFSET_LINKS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeSaveOffsetLinks(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Same pattern, for the sequential links.
     */
    private static final Diagnostic[] checkSequentialLinks(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeSequentialLinksPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_SEQUENTIAL_LINKS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeSequentialLinks(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

    /**
     * Same pattern, for the sequential-within links, the last check that check runs.
     */
    private static final Diagnostic[] checkSequentialWithins(SpikeProposal spikeProposal, Object context) {

        String spikeLinksPropertyName = spikeProposal.getSpikeSequentialWithinsPropertyName();
        spikeLinksPropertyName = (spikeLinksPropertyName != null) ? spikeLinksPropertyName : SpikeProposal.SPIKE_SEQUENTIAL_WITHINS_PROPERTY_NAME;
        List diagnostics = new Vector();

        try{  diagnostics.addAll(Arrays.asList(checkForNullLinks(spikeProposal, spikeProposal.getSpikeSequentialWithins(), spikeLinksPropertyName, context)));  }
        catch(VpDataUnavailableException e) {  diagnostics.addAll(Arrays.asList(e.getDiagnostics()));  }

        return((Diagnostic[])diagnostics.toArray(new Diagnostic[0]));
    }

}
