package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.util.diagnostics.Diagnosable;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.engine.casm.CasmVisit;
import edu.belsavel.visitplanner.engine.casm.SpikeVisitChecker;
import edu.belsavel.visitplanner.model.VisitList;

import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * An object managing I/O operations for one CASM run.
 * <code>CasmFileIo</code> is responsible for validating input data before generating
 * CASM input files; when input data are valid, <code>CasmFileIo</code> generates the
 * input files using the <code>CasmFileInput</code> object.  After CASM has run,
 * <code>CasmFileIo</code> provides the Visit Planner results built from CASM's output.
 */
public class CasmFileIo {
  private CasmVisit[] fAllCasmVisits = null;
  private SpikeVisit[] fAllSpikeVisits = null;
  private CasmFileInput fCasmInput = null;
  private CasmFileOutput fCasmOutput = null;
  private VpEngineResults  fCasmResults = null;
  private long fEndTime = 0;
  private CasmProposal[] fProposals = null;
  /**
   * This is always empty here, so only visit diagnostics decide whether the input is valid.
   */
  private Diagnostic[][] fProposalDiagnostics = null;
  private long fStartTime = 0;
  /**
   * This has one row per visit, at the same index as fAllSpikeVisits. An empty row means the visit
   * passed.
   */
  private Diagnostic[][] fVisitDiagnostics = null;


  /**
   * Constructs a new <code>CasmFileIo</code> object for one input list of visits
   * for which we want to run CASM and that have the same start and end time.
   */
  public CasmFileIo(VisitList aVisitList, Date aStartTime, Date anEndTime) throws CasmEngineException {
    // Null dates throw NullPointerException here.
    fStartTime = aStartTime.getTime();
    fEndTime   =anEndTime.getTime();
    fAllSpikeVisits = new SpikeVisit[aVisitList.size()];
    for(int i = 0; i < aVisitList.size(); ++i){
      // A null visit, or one that is not a SpikeVisit, is kept as null; checkVisits reports it.
      fAllSpikeVisits[i] = (aVisitList.getVisit(i) instanceof SpikeVisit) ? (SpikeVisit)aVisitList.getVisit(i) : null;
    }


    // Check if windows start time is not before windows end time.
    if (fStartTime >= fEndTime) {
      throw new CasmEngineException("Windows start must be before the end time!");
    }


    fVisitDiagnostics = checkVisits(aVisitList, this);
    fProposalDiagnostics = new Diagnostic[0][];
    // On invalid input both helpers stay null. createInputFiles() then returns false and
    // getCasmResults() builds results from the diagnostics.
    if (isInputDataOkay()) {
      createCasmProposals(aVisitList);
      fCasmInput = new CasmFileInput(fProposals);
      fCasmOutput = new CasmFileOutput(fStartTime, fEndTime, fProposals);
    } else {
      fCasmInput = null;
      fCasmOutput = null;
    }
  }

	/**
	 * This returns one row per visit. A null visit, or one that is not a SpikeVisit, gets a single
	 * error diagnostic instead of the checker's output. isInputDataOkay reads the length of every
	 * row.
	 */
	private static final  Diagnostic[][] checkVisits(VisitList aVisits, Object aDiagnosable){
		Diagnostic[][] lVisitProblems = new Diagnostic[aVisits.size()][];
		for (int i = 0; i < aVisits.size(); ++i) {
			Diagnostic[] lProblems = null;
			VpVisit lVisit = aVisits.getVisit(i);

			if ((lVisit != null) && (lVisit instanceof SpikeVisit)) {
				lProblems = SpikeVisitChecker.check((SpikeVisit)lVisit, aDiagnosable);
			} else {
				lProblems = new Diagnostic[] {new Diagnostic(aDiagnosable, lVisit, Diagnostic.ERROR, "Visit " + lVisit + " is invalid!", "Visits must not be null and must be instances of "+ SpikeVisit.class.getName() + ".")};
			}

			lVisitProblems[i] = lProblems;
		}
		return lVisitProblems;
	}

	public static final void closeCasmFile(PrintWriter aFile) {
    CasmFileInput.closeCasmFile(aFile);
  }

  public final boolean createInputFiles() throws CasmEngineException {
    boolean lInputFilesCreated = false;
    if (fCasmInput != null) {
      fCasmInput.createInputFiles();
      lInputFilesCreated = true;
    }
    return lInputFilesCreated;
  }

  /** This method fills the fProposals and fAllCasmVisits properties */
  private void createCasmProposals(VisitList aVisits) {
    // Proposal order in fProposals follows HashMap iteration, not input order. Visits inside each
    // proposal, and in fAllCasmVisits, keep input order.
    Map lProposalMap = new HashMap();
    List lVisitsList = new Vector();
    for (int j = 0; j < aVisits.size(); ++j) {
      CasmVisit lCasmVisit = new CasmVisit((SpikeVisit)aVisits.get(j));
      lVisitsList.add(lCasmVisit);

      SpikeProposal lProposal = lCasmVisit.getProposal();
      if (!lProposalMap.containsKey(lProposal)) {
        lProposalMap.put(lProposal, new Vector());
      }
      ((List)lProposalMap.get(lProposal)).add(lCasmVisit);
    }

    // Create the array of Proposals.
    fProposals = new CasmProposal[lProposalMap.size()];
    // The iterator is advanced exactly size() times, so next() never runs past the end.
    Iterator lProposalsIterator = lProposalMap.keySet().iterator();
    for (int i = 0; i < fProposals.length; ++i) {
      // Create one CasmProposal for this proposal.
      SpikeProposal lProposal = (SpikeProposal)lProposalsIterator.next();

      // Create array of CasmVisit objects.
      List lVisits = (List)lProposalMap.get(lProposal);
      CasmVisit[] lVisitArray = new CasmVisit[lVisits.size()];
      for (int j = 0; j < lVisits.size(); ++j) {
        lVisitArray[j] = (CasmVisit)lVisits.get(j);
      }

      fProposals[i] = new CasmProposal(lProposal, lVisitArray);
    }

    //create all Casm visits array
    fAllCasmVisits = new CasmVisit[lVisitsList.size()];
    for(int i = 0; i<fAllCasmVisits.length; i++){
      fAllCasmVisits[i] = (CasmVisit)lVisitsList.get(i);
    }
  }

  /**
   * This builds a result per distinct proposal without running CASM. Each visit carries its own
   * input diagnostics, and one engine-level diagnostic flags the failure, followed by the input
   * diagnostics of the visits that are null or not SpikeVisits.
   */
  private void createCasmResultsForInvalidInputData(Date aStartTime, Date anEndTime, Diagnosable aDiagnosable) {
    // These copies keep the results from sharing the caller's Date objects.
    Date lStartTime = new Date(aStartTime.getTime());
    Date lEndTime = new Date(anEndTime.getTime());

    // Create a map of visits for each proposal and the errors.
    Map lProposalToVisitMap = new HashMap();
    List lInvalidVisitsDiagnostics = new Vector();
    for (int i = 0; i < fAllSpikeVisits.length; ++i) {
      SpikeVisit lVisit = fAllSpikeVisits[i];
      if (lVisit == null) {
        // A visit kept as null has no proposal, so its diagnostics go with the engine's.
        lInvalidVisitsDiagnostics.addAll(Arrays.asList(fVisitDiagnostics[i]));
        continue;
      }
      if (!lProposalToVisitMap.containsKey(lVisit.getSpikeProposal())) {
        lProposalToVisitMap.put(lVisit.getSpikeProposal(), new VisitList());
      }
      ((VisitList)lProposalToVisitMap.get(lVisit.getSpikeProposal())).add(lVisit);
    }

    // Create an Engine Results for each proposals.
    Iterator lProposals = lProposalToVisitMap.keySet().iterator();
    List lProposalsResults = new Vector();
    while (lProposals.hasNext()) {
      SpikeProposal lProposal = (SpikeProposal)lProposals.next();

      VisitList lVisits = (VisitList)lProposalToVisitMap.get(lProposal);

      // Create an Engine Visit Results for each visit.
      VpEngineVisitResults[] lVisitsResults = new VpEngineVisitResults[lVisits.size()];
      for (int j = 0; j < lVisits.size(); ++j) {
        SpikeVisit lVisit = (SpikeVisit)lVisits.getVisit(j);
        // The lookup is by identity against the constructor's visit array.
        Diagnostic[] lDiagnostics = getVisitsInputDataProblems((SpikeVisit)lVisits.getVisit(j));

        // Create engine visit result.
        lVisitsResults[j] = new VpEngineVisitResults(lVisit, null, lDiagnostics, new VpEngineAncillaryData[0]);
      }

      // Create and add the proposal into the results vector.
      lProposalsResults.add(new VpEngineProposalResults(lProposal.getSpikeId(), lVisitsResults, new Diagnostic[0], new VpEngineAncillaryData[0]));
    }

    // Create the results.
    VpEngineProposalResults[] lEngineProposalResults = (VpEngineProposalResults[])lProposalsResults.toArray(new VpEngineProposalResults[0]);
    // This engine-level diagnostic is added however many visits failed.
    lInvalidVisitsDiagnostics.add(0, new Diagnostic(this, aDiagnosable, Diagnostic.ERROR, "There are errors.", "One or more proposals has an error."));
    Diagnostic[] lEngineDiagnostics = (Diagnostic[])lInvalidVisitsDiagnostics.toArray(new Diagnostic[0]);

    fCasmResults = new VpEngineResults("CasmEngine", lStartTime, lEndTime, lEngineProposalResults, lEngineDiagnostics, new VpEngineAncillaryData[0]);
  }

  /**
   * Returns a <em>copy</em> of the array of CASM proposals that this object manages.
   * The proposals referenced by the new array are the same objects.
   */
  public final CasmProposal[] getProposals() {
    // This is a shallow copy. fProposals is set only when the input passed its checks, so call
    // this only after createInputFiles() returned true.
    CasmProposal[] lProposals = new CasmProposal[fProposals.length];
    for (int i = 0; i < fProposals.length; ++i) {
      lProposals[i] = fProposals[i];
    }
    return lProposals;
  }

  public final int[] getProposalsIds() {
    int[] lProposalsIds = new int[fProposals.length];
    for (int i = 0; i < lProposalsIds.length; ++i) {
      lProposalsIds[i] = fProposals[i].getId();
    }
    return lProposalsIds;
  }

  /**
   * Returns Visit window results after running CASM engine.
   * When the input data are invalid, the results carry the input data problems instead.
   */
  public final VpEngineResults getCasmResults(Date aStartTime, Date anEndTime, Diagnosable aDiagnosable) throws CasmEngineException {
		// Results are computed once and then cached.
		if (fCasmResults == null) {
			// fCasmOutput is non-null exactly when the input passed its checks.
			if (fCasmOutput != null) {
				fCasmResults = fCasmOutput.getCasmResults(aStartTime, anEndTime);
      } else {
        createCasmResultsForInvalidInputData(aStartTime, anEndTime, aDiagnosable);
      }
    }

    return fCasmResults;
  }

  public final String[][] getVisitIds() {
    String[][] lVisitIds = new String[fProposals.length][];
    for (int i = 0; i < fProposals.length; ++i) {
      CasmVisit[] lVisits = fProposals[i].getVisits();
      lVisitIds[i] = new String[lVisits.length];
      for (int j = 0; j < lVisits.length; ++j) {
        lVisitIds[i][j] = lVisits[j].getId();
      }
    }
    return lVisitIds;
  }

  private Diagnostic[] getVisitsInputDataProblems(SpikeVisit aVisit){
		int lIndex = 0;
		for (int i = 0; i < fAllSpikeVisits.length; ++i) {
			// Visits are matched by reference, not by equals().
			if(fAllSpikeVisits[i] == aVisit){
				lIndex = i;
				break;
			}
		}
		return fVisitDiagnostics[lIndex];
	}

  /**
   * Any diagnostic at all fails the input, whatever its severity.
   */
  private boolean isInputDataOkay() {
    boolean lOkay = true;

    // Check visits.
    for (int i = 0; i < fVisitDiagnostics.length; ++i) {
      // A null row would throw here, so each checker result must be a non-null array.
      if (fVisitDiagnostics[i].length > 0) {
        lOkay = false;
        break;
      }
    }

    // If visits okay then checks proposals.
    if (lOkay) {
      for (int i = 0; i < fProposalDiagnostics.length; ++i) {
        if (fProposalDiagnostics[i].length > 0) {
          lOkay = false;
          break;
        }
      }
    }

    return lOkay;
  }

  public static final PrintWriter openCasmFile(File aDirectory, String aFileName, int aProposalId) throws CasmEngineException {
    return CasmFileInput.openCasmFile(aDirectory, aFileName, aProposalId);
  }
}
