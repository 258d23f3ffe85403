/*
 * Stands in for a real engine run by writing sample output files into each proposal's directory.
 * For every proposal it writes one proposal diagnostics file, and for every visit of that proposal
 * a visit diagnostics file and a description file. Each file is built by loading a sample resource
 * stored next to this class and parsing it with the diagnostics or description classes. Its
 * contents are then re-emitted as parenthesized keyword forms, with the current proposal and visit
 * ids put in where the forms carry them. Writers are opened and closed through CasmFileIo, and a
 * failure to load sample data closes the open writer and throws CasmEngineException.
 */
package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.hst.rps2.casmdescriptions.CasmDescription;
import edu.belsavel.hst.rps2.casmdescriptions.DatedRollRanges;
import edu.belsavel.hst.rps2.casmdescriptions.DescriptionParameters;
import edu.belsavel.hst.rps2.casmdescriptions.DisplayValue;
import edu.belsavel.hst.rps2.casmdescriptions.OrbViewingSchedulabilityDescription;
import edu.belsavel.hst.rps2.casmdescriptions.OrientRelatedSchedulabilityDescription;
import edu.belsavel.hst.rps2.casmdescriptions.RollRange;
import edu.belsavel.hst.rps2.casmdescriptions.RollRangeDescription;
import edu.belsavel.hst.rps2.casmdescriptions.SchedulabilityDescription;
import edu.belsavel.hst.rps2.diagnostics.Category;
import edu.belsavel.hst.rps2.diagnostics.Diagnostic;
import edu.belsavel.hst.rps2.diagnostics.ProposalDiagnostic;
import edu.belsavel.hst.rps2.diagnostics.ProposalDiagnostics;
import edu.belsavel.hst.rps2.diagnostics.VisitDiagnostic;
import edu.belsavel.hst.rps2.diagnostics.VisitDiagnostics;
import edu.belsavel.util.ExceptionStack;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.engine.casm.CasmVisit;

import java.io.File;
import java.io.PrintWriter;

/**
 *
 * This engine does not actually run CASM.  Instead, it copies/formats a set of 
 * dummy diagnostic data to an engine output directory for each CasmProposal.  
 * 
 */
public class DummyCasmFileEngine extends CasmFileEngine {

    //------ Constructors ---------------------------------------------------------------------------------------------

    public DummyCasmFileEngine() throws CasmEngineException {
    }

    //------------------------------------------------------------------------------------------------------------
    // Override for this subclass.

    protected void executeCasm(CasmProposal[] proposals) throws CasmEngineException {
        // Files are written in a fixed order per proposal: the proposal diagnostics file first,
        // then for each visit its diagnostics file followed by its description file. An exception
        // from any file ends the loop, so later proposals and visits are not processed.
        for (int i = 0; i < proposals.length; ++i) {
            makeDummyProposalDiagnosticsFile(proposals[i].getId(), proposals[i].getDirectory());
            CasmVisit[] visits = proposals[i].getVisits();
            for (int j = 0; j < visits.length; ++j) {
                makeDummyVisitDiagnosticsFile(proposals[i].getId(), visits[j].getId(), proposals[i].getDirectory());
                makeDummyDescFile(proposals[i].getId(), visits[j].getId(), proposals[i].getDirectory());
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------

    private static void makeDummyDescFile(int proposalId, String visitId, File engineRunDirectory) throws CasmEngineException {

        // The file name joins the ids with a hyphen: proposal 1234 and visit "01" give
        // "1234-01.cv-desc".
        PrintWriter printWriter = CasmFileIo.openCasmFile(engineRunDirectory, "" + proposalId + "-" + visitId + ".cv-desc", proposalId);

        printWriter.println("");

        // The writer is already open here. A failure to load the dummy data closes it and throws
        // out of this method before the close below runs.
        writeDummyDescFileData(printWriter, proposalId, visitId);

        printWriter.println("");
        CasmFileIo.closeCasmFile(printWriter);
    }

    //----------------------------------------------------------------------

    private void makeDummyProposalDiagnosticsFile(int proposalId, File engineRunDirectory) throws CasmEngineException {

        // Proposal-level file, named from the id alone, so proposal 1234 gives "1234.cp-diag".
        PrintWriter printWriter = CasmFileIo.openCasmFile(engineRunDirectory, "" + proposalId + ".cp-diag", proposalId);

        printWriter.println("");

        ProposalDiagnostics diagnostics = null;
        try {
            // The resource name is resolved relative to this class's package and turned into a
            // file path. If the resource is absent, getResource returns null and the dereference
            // throws NullPointerException, which the catch below turns into a CasmEngineException
            // like any parse failure.
            diagnostics = new ProposalDiagnostics(new File(DummyCasmFileEngine.class.getResource("dummy.cp-diag").getPath()));
        }
        catch (Exception e) {
            // The writer opened above holds only the leading blank line at this point; it is
            // closed before the exception leaves the method.
            printWriter.close();
            throw new CasmEngineException("Could not get dummy data: " + ExceptionStack.getStackTrace(e));
        }

        ProposalDiagnostic[] proposalDiagnostics = diagnostics.getProposalDiagnostics();

        // Each sample diagnostic becomes one rps-diagnostic form followed by a blank line. Only
        // severity, text and explanation come from the sample; the category is always the proposal
        // category and the type is always "schedulability". An empty sample writes a file with
        // only the leading blank line.
        for (int i = 0; i < proposalDiagnostics.length; ++i) {
            ProposalDiagnostic proposalDiagnostic = proposalDiagnostics[i];
            printWriter.println("(rps-diagnostic");
            printWriter.println(" :" + Diagnostic.SEVERITY_FORM_PARAMETER_NAME + " \"" + proposalDiagnostic.getSeverity() + "\"");
            printWriter.println(" :" + Diagnostic.CATEGORY_FORM_PARAMETER_NAME + " \"" + Category.PROPOSAL_CATEGORY + "\"");
            printWriter.println(" :" + Diagnostic.TYPE_FORM_PARAMETER_NAME + " \"" + "schedulability" + "\"");
            printWriter.println(" :" + Diagnostic.TEXT_FORM_PARAMETER_NAME + " \"" + proposalDiagnostic.getText() + "\"");
            printWriter.println(" :" + Diagnostic.EXPLANATION_FORM_PARAMETER_NAME + " \"" + proposalDiagnostic.getExplanation() + "\"");
            printWriter.println(")");
            printWriter.println("");
        }

        CasmFileIo.closeCasmFile(printWriter);
    }
         
    //----------------------------------------------------------------------

    private void makeDummyVisitDiagnosticsFile(int proposalId, String visitId, File engineRunDirectory) throws CasmEngineException {

        // Same naming as the description file: proposal 1234 and visit "01" give
        // "1234-01.cv-diag".
        PrintWriter printWriter = CasmFileIo.openCasmFile(engineRunDirectory, "" + proposalId + "-" + visitId + ".cv-diag", proposalId);

        printWriter.println("");

        VisitDiagnostics visitDiagnostics = null;
        try {
            visitDiagnostics = new VisitDiagnostics(new File(DummyCasmFileEngine.class.getResource("dummy.cv-diag").getPath()));
        }
        catch (Exception e) {
            printWriter.close();
            throw new CasmEngineException("Could not get dummy data: " + ExceptionStack.getStackTrace(e));
        }

        VisitDiagnostic[] visDiagnostics = visitDiagnostics.getVisitDiagnostics();

        // Unlike the proposal form, each visit form also carries the visit parameter set to the
        // current visitId, so every copied diagnostic is attributed to the visit being written,
        // whatever visit the sample named.
        for (int i = 0; i < visDiagnostics.length; ++i) {
            VisitDiagnostic visDiagnostic = visDiagnostics[i];
            printWriter.println("(rps-diagnostic");
            printWriter.println(" :" + Diagnostic.SEVERITY_FORM_PARAMETER_NAME + " \"" + visDiagnostic.getSeverity() + "\"");
            printWriter.println(" :" + Diagnostic.CATEGORY_FORM_PARAMETER_NAME + " \"" + Category.VISIT_CATEGORY + "\"");
            printWriter.println(" :" + VisitDiagnostic.VISIT_FORM_PARAMETER_NAME + " \"" + visitId + "\"");
            printWriter.println(" :" + Diagnostic.TYPE_FORM_PARAMETER_NAME + " \"" + "schedulability" + "\"");
            printWriter.println(" :" + Diagnostic.TEXT_FORM_PARAMETER_NAME + " \"" + visDiagnostic.getText() + "\"");
            printWriter.println(" :" + Diagnostic.EXPLANATION_FORM_PARAMETER_NAME + " \"" + visDiagnostic.getExplanation() + "\"");
            printWriter.println(")");
            printWriter.println("");
        }

        CasmFileIo.closeCasmFile(printWriter);
    }

    //----------------------------------------------------------------------

    private static void writeDummyDescFileData(PrintWriter printWriter, int proposalId, String visitId) throws CasmEngineException {
        // The writer belongs to the caller, yet it is closed here when loading fails; the
        // exception then skips the caller's own close.
        CasmDescription casmDescription = null;
        try {
            casmDescription = new CasmDescription(new File(DummyCasmFileEngine.class.getResource("dummy.cv-desc").getPath()));
        }
        catch (Exception e) {
            printWriter.close();
            throw new CasmEngineException("Could not get dummy data: " + ExceptionStack.getStackTrace(e));
        }

        DescriptionParameters parms = casmDescription.getDescriptionParameters();
    
        // The proposal id is written bare as a number while the visit id is quoted; planning start
        // and end are copied unchanged from the sample.
        printWriter.println("(" + DescriptionParameters.FORM_NAME + "");
        printWriter.println("  :" + DescriptionParameters.PROPOSAL_FORM_PARAMETER_NAME + " " + proposalId);
        printWriter.println("  :" + DescriptionParameters.VISIT_FORM_PARAMETER_NAME + " \"" + visitId + "\"");
        printWriter.println("  :" + DescriptionParameters.PLANNING_START_FORM_PARAMETER_NAME + " " + parms.getPlanningStart());
        printWriter.println("  :" + DescriptionParameters.PLANNING_END_FORM_PARAMETER_NAME + " " + parms.getPlanningEnd());
        printWriter.println(")");
        printWriter.println("");

        // Combined roll ranges come first, then target roll ranges, each followed by a blank line.
        // After them come all schedulability descriptions in the sample's order.
        writeDummyRollRangeDescription(casmDescription.getCombinedRollRanges(), printWriter);
        printWriter.println("");
    
        writeDummyRollRangeDescription(casmDescription.getTargetRollRanges(), printWriter);
        printWriter.println("");

        SchedulabilityDescription[] schedulabilityDescriptions = casmDescription.getSchedulabilityDescriptions();
        for (int i = 0; i < schedulabilityDescriptions.length; i++) {
            writeDummySchedulabilityDescription(schedulabilityDescriptions[i], printWriter);
        }
    
    }

    //----------------------------------------------------------------------

    private static void writeDummyRollRangeDescription(RollRangeDescription rollRangeDescription, PrintWriter printWriter) {
        
        // Emits type, quoted start and end times, a quoted list of dated roll ranges, and a quoted
        // display value, each on its own indented line.
        printWriter.println("(" + RollRangeDescription.FORM_NAME); 
        printWriter.println("  :" + RollRangeDescription.TYPE_FORM_PARAMETER_NAME + " " + rollRangeDescription.getType());
        printWriter.println("  :" + RollRangeDescription.START_TIME_FORM_PARAMETER_NAME + " \"" + rollRangeDescription.getStartTime() + "\"");
        printWriter.println("  :" + RollRangeDescription.END_TIME_FORM_PARAMETER_NAME + " \"" + rollRangeDescription.getEndTime() + "\"");

        DatedRollRanges[] datedRollRanges = rollRangeDescription.getRollRanges();

        printWriter.println("  :" + RollRangeDescription.ROLL_RANGES_FORM_PARAMETER_NAME + " \'(");
        

        // All but the last range go on their own lines, and the last one is printed with the
        // closing parenthesis so the list ends on its line. With three ranges, indices 0 and 1
        // print here and index 2 prints below with ")". The method needs at least one range: an
        // empty array makes the index below -1 and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < datedRollRanges.length-1; i++) {
            printWriter.println("                 " + datedRollRanges[i]);
        }
        printWriter.println("                 " + datedRollRanges[datedRollRanges.length-1] + ")");

        printWriter.println("  :" + RollRangeDescription.DISPLAY_FORM_PARAMETER_NAME + " \"" + rollRangeDescription.getDisplay() + "\"");
      
      	printWriter.println(")");
            
    }

    //----------------------------------------------------------------------



    private static void writeDummySchedulabilityDescription(SchedulabilityDescription schedulabilityDescription, PrintWriter printWriter) {
        
        // Suitability is written after a single quote as a symbol, while constraint, calculated
        // constraint and print name are double-quoted strings.
        printWriter.println("(" + SchedulabilityDescription.FORM_NAME); 
        printWriter.println("  :" + SchedulabilityDescription.CONSTRAINT_FORM_PARAMETER_NAME + " \"" + schedulabilityDescription.getConstraint() + "\"");
        printWriter.println("  :" + SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME + " \'" + schedulabilityDescription.getSuitability());
        printWriter.println("  :" + SchedulabilityDescription.CONSTRAINT_CALCULATED_FORM_PARAMETER_NAME + " \"" + schedulabilityDescription.getConstraintCalculated() + "\"");
        printWriter.println("  :" + SchedulabilityDescription.PRINT_NAME_FORM_PARAMETER_NAME + " \"" + schedulabilityDescription.getPrintName() + "\"");

        // The comments list stays on one line: comments "a" and "b" give '( "a" "b"), and no
        // comments give '().
        printWriter.print("  :" + SchedulabilityDescription.COMMENTS_FORM_PARAMETER_NAME + " \'(");
        String[] comments = schedulabilityDescription.getComments();
        for (int i = 0; i < comments.length; i++) {
          printWriter.print(" \"" + comments[i] + "\"");
        }
        printWriter.println(")");

        DisplayValue displayValue = schedulabilityDescription.getDisplay();
        // A null display value leaves the display parameter out of the form entirely rather than
        // writing an empty value.
        if (displayValue != null) printWriter.println("  :" + SchedulabilityDescription.DISPLAY_FORM_PARAMETER_NAME + " " + displayValue);


        // Only these two subtypes add parameters; any other description gets just the common ones
        // above.
        if (schedulabilityDescription instanceof OrientRelatedSchedulabilityDescription) {
            RollRange[] rollRanges = ((OrientRelatedSchedulabilityDescription)schedulabilityDescription).getRollRange();

            printWriter.print("  :" + OrientRelatedSchedulabilityDescription.ROLL_RANGE_FORM_PARAMETER_NAME + " ");
            // A missing or empty roll range array is written as NIL rather than an empty quoted
            // list.
            if (rollRanges == null || rollRanges.length == 0) {
                printWriter.println("NIL");
            }
            else {
                printWriter.print("'(");

                // The following loop is necessary to print out only LEGAL values;
                // null roll range elements are skipped.

                int i = 0;
                while (i < rollRanges.length && rollRanges[i] == null) i++;  // skip until we find one
                // Traced with [null, A, null, B]: the skip stops at index 1 and prints A, then i
                // moves to 2. The loop skips index 2 and prints " B" at index 3, giving '(A B)
                // with single spaces. If every element is null, the skip runs to the end, nothing
                // prints and the output is '().
                if (i < rollRanges.length) printWriter.print(rollRanges[i]);  // print one
                // Stepping past the end here is harmless because the loop below checks the bound
                // before indexing.
                i++;
                while (i < rollRanges.length) {
                    if (rollRanges[i] != null) printWriter.print(" " + rollRanges[i]);  // print one
                    // print nothing otherwise
                    i++;
                }
                printWriter.println(")");
            }
        }

        else if (schedulabilityDescription instanceof OrbViewingSchedulabilityDescription) {
            // Six integer values follow, each written after a single quote as a bare number.
            OrbViewingSchedulabilityDescription descrip = (OrbViewingSchedulabilityDescription)schedulabilityDescription;
            
            int cvz = descrip.getCvz();  // cvz is a bit so it is really an int
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.CVZ_PCF_FORM_PARAMETER_NAME + " '" + cvz);

            int alignmentsFit = descrip.getAlignmentsFit();  // alignmentsFit is a bit so it is really an int
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.ALIGNMENTS_FIT_PCF_FORM_PARAMETER_NAME + " '" + alignmentsFit);

            int flexibility = descrip.getFlexibility();  // flexibility is a bit so it is really an int
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.FLEXIBILITY_PCF_FORM_PARAMETER_NAME + " '" + flexibility);

            int effectiveLevel = descrip.getEffLevelSchedulability();  // effectiveLevel is a bit so it is really an int
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.EFF_LEVEL_SCHEDULABILITY__PCF_FORM_PARAMETER_NAME + " '" + effectiveLevel);

            int actualSchedulablity = descrip.getActualSchedulability();  // actualSchedulablity is a bit, so it is really an int
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.ACTUAL_SCHEDULABILITY_PCF_FORM_PARAMETER_NAME + " '" + actualSchedulablity);

            int saa = descrip.getSaa();  // saa is a number (number of minutes of SAA) 
            printWriter.println("  :" + OrbViewingSchedulabilityDescription.SAA_PCF_FORM_PARAMETER_NAME + " '" + saa);

     
        }
        
        // Closes the form opened at the top of this method, after any subtype-specific parameters.
        printWriter.println(")");
        
    }
}
