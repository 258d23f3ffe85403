package edu.belsavel.visitplanner.engine.silly;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAdapter;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

import java.util.Date;

/**
 * Mock engine: every visit gets windows spanning exactly start to end, plus one fixed diagnostic,
 * whatever constraints are passed.
 */
public class SillyEngine extends VpEngineAdapter
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   private static ConstraintList sConstraints = null;

   // PUBLIC METHODS //////////////////////////////////////////////////////////////////////////////////////////////////

   /*********************************************************************************************************************
    * The computeVisitSchedulingWindows() technique is responsible for actually doing the engine computations. It takes
    * the following arguments:
    *
    * @param visitList:  The list of Visits for which engine computations are to be performed.
    * @param constraints: The subset of engine constraints that are to be tested. This implementation ignores it.
    * @param start:  The Date/Time for the start of the time range for which visit scheduling window are being computed.
    * @param end:    The Date/Time for the end of the time range for which visit scheduling window are being computed.
    *
    * The returned VpEngineResults carries the start and stop times of the processing, a single
    * VpEngineProposalResults holding the VisitSchedulingWindows for each Visit, and diagnostics.
    *
    */
   public VpEngineResults computeVisitSchedulingWindows(VisitList visitList,
                                                        ConstraintList constraints,
                                                        Date start,
                                                        Date end)
   {
      // Measure computational time
      Date startTime = new Date();

      // Instantiate class with return data
      VpEngineVisitResults[] visitResults = new VpEngineVisitResults[visitList.size()];

      // Fill result array with results for each visit in visitList
      for (int i = 0; i < visitList.size(); i++)
      {
         // An empty list gives an empty results array but still one proposal result.
         VpVisit visit = (VpVisit)visitList.get(i);
         visitResults[i] =
            new VpEngineVisitResults(
               visit,
               makeSillyVisitWindows(visit, start, end),
               new Diagnostic[]{new Diagnostic(this, visit, Diagnostic.INFORMATION,
                                               "This is silly!", "Very Silly!")},
               new VpEngineAncillaryData[0]);
      }

      // All visit results go into this single proposal result.
      VpEngineProposalResults proposalResults =
         new VpEngineProposalResults(
            0,
            visitResults,
            new Diagnostic[0],
            new VpEngineAncillaryData[0]);

      // Mark stop time
      Date stopTime = new Date();

      // Return engine results. Essentially empty as this is just a mockup.
      return new VpEngineResults(
         "Silly Engine",
         startTime,
         stopTime,
         new VpEngineProposalResults[]{proposalResults},
         new Diagnostic[]{new Diagnostic(this, this, Diagnostic.INFORMATION,
                                         "It is silly!", "Isn't it!")},
         new VpEngineAncillaryData[0]);
   }

   public ConstraintList getConstraints()
   {
      // The list is built on the first call and then shared by every SillyEngine instance, so
      // later calls return the same list object.
      if (sConstraints == null)
      {
         sConstraints = new ConstraintList();
         sConstraints.add(new SillyConstraintDescription());
      }
      return sConstraints;
   }

   /**
    * The visit is ignored, and every visit gets the same shared constraint list.
    */
   public ConstraintList getConstraints(VpVisit visit)
   {
      return getConstraints();
   }

   /**********************************************************************************************************************
    * <h4>getLinkSets()</h4>
    *
    * <p>Return an array of link sets, each of which is a list of visits which are to be computed simultaneously.
    *
    * <p>This stub returns a single link set containing all visits of visitList.
    */
   public VisitList[] getLinkSets(VisitList visitList)
   {
      // All visits of visitList go into one link set, so they are always computed together.
      return new VisitList[]{new VisitList(visitList)};
   }

   public boolean isSchedulabilityPropertyForVisit(String property, VpVisit visit)
   {
      // Every property counts as a schedulability property for every visit.
      return true;
   }

   private VisitSchedulingWindows makeSillyVisitWindows(VpVisit visit, Date start, Date end)
   {
      return new SillyVisitSchedulingWindows(visit, start, end);
   }
}
