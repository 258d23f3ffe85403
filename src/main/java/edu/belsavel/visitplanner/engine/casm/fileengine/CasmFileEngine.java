/*
 * Computes visit scheduling windows by running an external CASM program as a separate process,
 * once per proposal, and exchanging data with it through files that CasmFileIo writes before the
 * run and reads afterwards. The constructor loads the installed engine definition into a static
 * field once per class. computeVisitSchedulingWindows and getCasmCommand both read that
 * definition, so an instance must be constructed before either is used. The log file path is fixed
 * when the class loads and is shared by every run, and any failure while computing is turned into
 * a result carrying a single engine-level error diagnostic instead of an exception.
 */
package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.util.ExceptionStack;
import edu.belsavel.util.Exec_Server;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.engine.casm.CasmEngine;
import edu.belsavel.visitplanner.engine.casm.CasmEngineDefinition;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * This <code>CasmEngine</code> implementation communicates with CASM via files.
 */
public class CasmFileEngine extends CasmEngine {

    // Lazily loaded class object used by equals().
    static Class casmFileEngineClass;

    ///////////////////////////////////////////////////////////////////////////////////
    ///// STATIC INITIALIZATIONS //////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    private static String sLogFilePath = null;

    static {
        // The log lives in a ".VisitPlanner" folder under the user's home; mkdir simply returns
        // false when the folder already exists, so repeated class loading is harmless.
        File lLoggingDirectory = new File(System.getProperty("user.home"));
        File lVpLoggingDirectory = new File(lLoggingDirectory, ".VisitPlanner");
        lVpLoggingDirectory.mkdir();
        sLogFilePath = new File(lVpLoggingDirectory, "casmOutput.log").getAbsolutePath();
    }


    ///////////////////////////////////////////////////////////////////////////////////
    ///// STATIC ATTRIBUTES ///////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    private static CasmEngineDefinition sEngineDefinition = null;
    /**
     * Set only inside the synchronized initializeMetaData, so the XML engine definition is built
     * at most once however many engines are constructed.
     */
    private static boolean sMetaDataInitialized = false;


    ///////////////////////////////////////////////////////////////////////////////////
    ///// CONSTRUCTION ////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    public CasmFileEngine() throws CasmEngineException {
        // Loads the shared engine definition; without it the window dates and the command line
        // below would read a null definition.
        initializeMetaData();
    }


    ///////////////////////////////////////////////////////////////////////////////////
    ///// ACCESS (+SETTERS and -GETTERS) //////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    public VpEngineResults computeVisitSchedulingWindows(VisitList visits, ConstraintList systemConstraints, Date startTime, Date endTime) {
        // Taken before any file work so the reported run time includes writing inputs, running
        // CASM and reading outputs.
        Date engineStartTime = new Date();

        try {
            // The window bounds come from the engine definition, not from the startTime/endTime
            // parameters; CasmFileIo throws CasmEngineException when start is not before end,
            // which lands in the catch below.
            CasmFileIo aCasmFileIo = new CasmFileIo(visits, sEngineDefinition.getWindowsStartDate(), sEngineDefinition.getWindowsEndDate());
            // False when the visit checks found problems; CASM is then skipped and getCasmResults
            // builds results holding those input diagnostics instead.
            if (aCasmFileIo.createInputFiles()) {
                // Execute casm to get the results.
                executeCasm(aCasmFileIo.getProposals());
            }
            return aCasmFileIo.getCasmResults(engineStartTime, new Date(), this);
        } catch (Exception lEx) {
            // an unexpected error happened: create a fake result with a single diagnostic.
            Date engineEndTime = new Date();
            // Fallback shape: one pseudo-proposal with id -1 that holds every visit; for example 3
            // visits give one proposal result containing 3 visit results, none with diagnostics.
            VpEngineProposalResults[] engineProposalResults = new VpEngineProposalResults[1];
            VpEngineVisitResults[] engineVisitResults = new VpEngineVisitResults[visits.size()];
            for (int i = 0; i < engineVisitResults.length; ++i) {
                engineVisitResults[i] = new VpEngineVisitResults(
                        visits.getVisit(i),
                        null, // no casm visit
                        new Diagnostic[0], // no diagnostic about the whole engine
                        new VpEngineAncillaryData[0]); // no ancillary data
            }
            engineProposalResults[0] = new VpEngineProposalResults(
                    -1,
                    engineVisitResults,
                    new Diagnostic[0], // no diagnostic about this proposal
                    new VpEngineAncillaryData[0]); // no ancillary data
            // The only diagnostic is engine-level, with the exception's stack trace as its detail
            // text.
            Diagnostic[] engineDiagnostics = new Diagnostic[]{
                new Diagnostic(this, this, Diagnostic.ERROR, "Fatal error encountered while computing schedulabilty!", ExceptionStack.getStackTrace(lEx))};
            return new VpEngineResults(
                    "Manager Engine",
                    engineStartTime,
                    engineEndTime,
                    engineProposalResults,
                    engineDiagnostics,
                    new VpEngineAncillaryData[0]);
        }
    }

    /**
     * True only when the argument's runtime class is exactly CasmFileEngine, so subclass instances
     * never compare equal; the Class object is resolved by name on first use and cached in the
     * static field.
     */
    public boolean equals(Object anObject) {
        return (anObject.getClass() == (casmFileEngineClass == null ? (casmFileEngineClass = loadClass("edu.belsavel.visitplanner.engine.casm.fileengine.CasmFileEngine")) : casmFileEngineClass));
    }

    /**
     * Matches equals: every instance counts as equal, so all share one hash code.
     */
    public int hashCode() {
        return 1;  // this object has no real fields so always has the same hash code...
    }


    ///////////////////////////////////////////////////////////////////////////////////
    ///// QUERIERS ////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    protected void executeCasm(CasmProposal[] aProposalsList) throws CasmEngineException {
        // Proposals run one after another; the first failing run stops the loop, and later
        // proposals are not executed.
        for (int i = 0; i < aProposalsList.length; ++i) {
            try {
                String[] casmCommand = getCasmCommand(aProposalsList[i].getId(), aProposalsList[i].getDirectory());
                Exec_Server casmExecutor = new Exec_Server(casmCommand);

                // Blocks until the CASM process has finished, so its output files exist before
                // results are read.
                casmExecutor.start_exec_and_wait();

                if (casmExecutor.get_exception() != null) {
                    casmExecutor.get_exception().fillInStackTrace();
                    throw casmExecutor.get_exception();
                } else {
                    // A non-zero exit counts as failure; exit status 2 gives the message "CASM
                    // failed with exit status 2".
                    if (casmExecutor.get_exit_status() != 0) {
                        throw new Exception("CASM failed with exit status " + casmExecutor.get_exit_status());
                    }
                    // else CASM execute successfully without any problem!
                }
            } catch (Exception lEx) {
                // Only the message is carried over; when called from computeVisitSchedulingWindows
                // this ends up in the fallback result.
                throw new CasmEngineException(lEx.getMessage());
            }
        }
    }

    /**
     * Builds the full argument vector for one proposal; every directory argument ends with the
     * platform file separator.
     */
    private static String[] getCasmCommand(int aProposalNumber, File aProposalDir) {
        String lFileSeparator = System.getProperty("file.separator");
        String lProposalDir = new StringBuffer(aProposalDir.getAbsolutePath()).append(lFileSeparator).toString();

        // The installation directory is resolved against the process working directory, so
        // launching from another directory changes where the program and its casmfiles are looked
        // up.
        File lProgramDirectory = new File(System.getProperty("user.dir"), sEngineDefinition.getInstallationDirectory());
        File lCasmfilesDir = new File(lProgramDirectory, "casmfiles");
        // Absolute path of the executable named in the engine definition, placed first in the
        // command.
        String lHubblePath = new File(lProgramDirectory, sEngineDefinition.getProgramFileName()).getAbsolutePath();

        // Directory of the CASM control files
        String lCasmControlFileDir = new StringBuffer(new File(lCasmfilesDir, "casm-control").getAbsolutePath()).append(lFileSeparator).toString();

        // Directory where moss is located
        String lMossDir = new StringBuffer(new File(lCasmfilesDir, "moss").getAbsolutePath()).append(lFileSeparator).toString();
        String lCasmBinariesDir = new StringBuffer(lProgramDirectory.getAbsolutePath()).append(lFileSeparator).toString();

        // Arguments are positional: those before "--" configure the runtime, and those after
        // ":run-casm" are read in order, so inserting or reordering entries changes their meaning.
        List args = new Vector();
        args.add(lHubblePath);               // The runtime
        args.add("+c");                     // Memory option
        args.add("-d");

        // Log file
        args.add(sLogFilePath);

        args.add("-qq");                    // Verbosity of log file (or lack thereof)
        args.add("-batch");
        args.add("--");
        args.add(":run-casm");

        // Command and args for run-casm
        args.add("" + aProposalNumber);     // proposal number

        args.add("ALL");                    // List of visits

        args.add(lCasmControlFileDir);                       // dir where casmcontrol.dat is located
        args.add(sEngineDefinition.getControlFileNameRoot());      // root name of casmcontrol.dat

        args.add(lProposalDir);             // base dir for the proposal's files

        // The single proposal directory serves every per-proposal input and output location below.
        args.add(lProposalDir);             // dir where dump is going to be... - same as the others
        args.add(lProposalDir);             // dir for cas files
        args.add(lProposalDir);             // dir for warn/error files
        args.add(lProposalDir);             // dir for results files

        args.add(lMossDir);                 // dir where moss is located
        args.add("0");                      // position angle
        args.add("0");                      // slop parameter
        args.add(lCasmBinariesDir);         // installation dir
        args.add(lProposalDir);             // test dir
        args.add(lProposalDir);             // casm dir

        // Echoes the full command to standard output before each run.
        System.out.println(args);

        // Copied into a plain array because Exec_Server takes the command as String[].
        String[] stringArgs = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            stringArgs[i] = (String) args.get(i);
        }
        return stringArgs;
    }


    ///////////////////////////////////////////////////////////////////////////////////
    ///// MUTATORS ////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    private static synchronized void initializeMetaData() throws CasmEngineException {
        // If XmlCasmEngineDefinition throws, the flag stays false and the next construction tries
        // again.
        if (!sMetaDataInitialized) {
            // Load the definition of the installed CASM engine.
            sEngineDefinition = new XmlCasmEngineDefinition();

            sMetaDataInitialized = true;
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error, so equals needs no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
