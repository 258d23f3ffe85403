package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.hst.rps2.casmdescriptions.CasmDescription;
import edu.belsavel.hst.rps2.casmdescriptions.DatedRollRanges;
import edu.belsavel.hst.rps2.casmdescriptions.DisplayValue;
import edu.belsavel.hst.rps2.casmdescriptions.PcfValue;
import edu.belsavel.hst.rps2.casmdescriptions.RollRange;
import edu.belsavel.hst.rps2.casmdescriptions.RollRangeDescription;
import edu.belsavel.hst.rps2.casmdescriptions.SchedulabilityDescription;
import edu.belsavel.hst.rps2.diagnostics.ProposalDiagnostic;
import edu.belsavel.hst.rps2.diagnostics.ProposalDiagnostics;
import edu.belsavel.hst.rps2.diagnostics.VisitDiagnostic;
import edu.belsavel.hst.rps2.diagnostics.VisitDiagnostics;
import edu.belsavel.util.ExceptionStack;
import edu.belsavel.util.diagnostics.Diagnosable;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.engine.casm.CasmVisit;
import edu.belsavel.visitplanner.model.BinaryConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.BinarySchedulingWindows;
import edu.belsavel.visitplanner.model.BinaryVisitSchedulingWindows;
import edu.belsavel.visitplanner.model.ConstraintDescription;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;
import edu.belsavel.visitplanner.model.VpModelException;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads and converts the output from the CASM file engine into planner engine results.
 */
public class CasmFileOutput
  {	
    private VpEngineResults fCasmResults = null;

    /**
     * End time of the interval for which scheduling windows were requested.
     */
    private long fEndTime = 0;

    /**
     * The proposals for which scheduling windows were requested.
     */
    private CasmProposal[] fProposals = null;

    /**
     * Start time of the interval for which scheduling windows were requested.
     */
    private long fStartTime = 0;

    /**
     * @param inStartTime The start time of the interval for which scheduling
     * windows are requested.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows are requested.
     *
     * @param inSubmittedProposals The array of proposals for which scheduling windows are requested.
     */
    public CasmFileOutput(long inStartTime, long inEndTime, CasmProposal[] inSubmittedProposals)
      {
        fStartTime = inStartTime;
        fEndTime = inEndTime;
        // The array is copied, so later changes to the caller's array don't change which proposals
        // are read, though the proposals themselves are shared. A null array throws
        // NullPointerException.
        fProposals = new CasmProposal[inSubmittedProposals.length];
        for (int i = 0; i < fProposals.length; i++)
          {
            fProposals[i] = inSubmittedProposals[i];
          }
      }

    /**
     * Returns the results from the CASM file engine.
     *
     * @param inStartTime The start time of the interval for which scheduling
     * windows were requested.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows were requested.
     *
     * @return A <code>VpEngineResults</code> containing engine results.
     *
     * @exception CasmEngineException If the method encounters an error during
     * its execution.
     */
    public final VpEngineResults getCasmResults(Date inStartTime, Date inEndTime)
      throws CasmEngineException
      {
        // Copies are taken so later changes to the caller's Date objects don't reach the cached
        // results.
        Date startTime = new Date(inStartTime.getTime());
        Date endTime = new Date(inEndTime.getTime());

        // Results are read once and cached. Later calls reuse them even if different dates are
        // passed, so the dates only matter on the first call.
        if (fCasmResults == null)
          {
            // Only the request dates in the result come from these arguments; windows are computed
            // from the times given to the constructor.
            readCasmResults(startTime, endTime);
          }

        // Each call returns a new VpEngineResults built from the cached parts.
        return new VpEngineResults(fCasmResults.getId(), fCasmResults.getRequestStartDate(), fCasmResults.getRequestEndDate(), fCasmResults.getProposalsResults(), fCasmResults.getDiagnostics(), fCasmResults.getAncillaryData());
      }

    /**
     * Adds scheduling windows for the given <code>SchedulabilityDescription</code> to the
     * given <code>BinarySchedulingWindows</code> object.
     *
     * @param inWindows The <code>BinarySchedulingWindows</code> object
     * to modify.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object
     * from which to extract the windows.
     *
     * @param inStartTime The start time.
     *
     * @param inEndTime The end time.
     *
     * @exception CasmEngineException If the end time does not occur after the
     * start time.
     */
    private static void addSchedulingWindows(BinarySchedulingWindows inWindows,
        SchedulabilityDescription inSchedulability, long inStartTime, long inEndTime)
      throws CasmEngineException
      {
        // This is checked before anything is added, so an empty or reversed interval leaves
        // inWindows untouched.
        if (inStartTime >= inEndTime)
          {
            throw new CasmEngineException("Start time must be before end time!");
          }

        PcfValue[] pcfValues = inSchedulability.getSuitability().getPcfValues();

        // Find the part of the array that represents the constraint during
        // the requested interval.
        //
        int firstIndex = -1;
        // Each PCF value holds from its own date up to the next value's date, so the loop looks
        // one entry ahead for the first segment still open at the start time. A next entry with no
        // date but an infinite truncated Julian date marks an open-ended last segment. For
        // example, with breakpoints at 0, 10 and 20 and a start of 5, the segment beginning at 0
        // is chosen because its successor at 10 is after 5.
        for (int i = 0; (i < (pcfValues.length - 1)); i++)
          {
            Date date = pcfValues[i+1].getDate();
            boolean isInRange = false;

            if (date != null)
              {
                if (inStartTime < date.getTime())
                  {
                    isInRange = true;
                  }
              }
            else
              {
                if ((pcfValues[i+1].getTruncatedJulianDate()) == Double.POSITIVE_INFINITY)
                  {
                    isInRange = true;
                  }
              }

            if (isInRange)
              {
                // Add the first value.
                try
              {
                // The first window is stamped at the requested start, not at the segment's own
                // date, so windows never begin before the interval.
                inWindows.add(new Date(inStartTime), new Double(pcfValues[i].getValue()));
              }
            catch (VpModelException ve)
              {
                throw new CasmEngineException("Windows are out of order: " + ExceptionStack.getStackTrace(ve));
              }
                firstIndex = i;

                break;
              }
          }

        // firstIndex stays -1 when every later breakpoint is at or before the start, or when there
        // is only one value. In that case the last value covers the whole interval. At least one
        // PCF value is required, since pcfValues[length - 1] is read.
        if (firstIndex >= 0)
          {
            // Add the rest of the values.
            for (int i = firstIndex + 1; (i < (pcfValues.length)); i++)
              {
                Date date = pcfValues[i].getDate();
                long compareTime = inEndTime;
                boolean isInRange = false;

                if (date != null)
                  {
                    compareTime = date.getTime();

                    // A breakpoint at or after the end time stops the walk, so no window starts at
                    // or beyond the interval. Continuing the example with an end of 15, the
                    // breakpoint at 10 is added and the one at 20 stops the loop. The result is
                    // value 0 from 5 and value 1 from 10, closed at 15.
                    if (inEndTime <= compareTime)
                      {
                        isInRange = true;
                      }
                  }
                else
                  {
                    // An entry with no date counts as past the end only when its truncated Julian
                    // date is positive infinity.
                    if ((pcfValues[i].getTruncatedJulianDate()) == Double.POSITIVE_INFINITY)
                      {
                        isInRange = true;
                      }
                  }

                if (isInRange)
                  {
                    break;
                  }

                try
                  {
                    inWindows.add(new Date(compareTime), new Double(pcfValues[i].getValue()));
                  }
                catch (VpModelException ve)
                  {
                    throw new CasmEngineException("Windows are out of order: " + ExceptionStack.getStackTrace(ve));
                  }
              }
          }
        else
          {
            // Use the last value.
            try
              {
                inWindows.add(new Date(inStartTime), new Double(pcfValues[pcfValues.length - 1].getValue()));
              }
            catch (VpModelException ve)
              {
                throw new CasmEngineException("Windows are out of order: " + ExceptionStack.getStackTrace(ve));
              }
          }

        // Set the window end time.
        try
          {
            // The end is set after all values are added, so the last window is closed at the
            // requested end whichever branch supplied the values.
            inWindows.setLatestDate(new Date(inEndTime));
          }
        catch (VpModelException ve)
          {
            throw new CasmEngineException("Windows are out of order: " + ExceptionStack.getStackTrace(ve));
          }

      }

    /**
     * Translates the proposal diagnostics read from the CASM file.
     *
     * @param inDiagnostics The proposal diagnostics read from the CASM file.
     *
     * @param inCallingObject The object calling out to the planner engine.
     *
     * @param inUserObject The object the diagnostics are associated with.
     *
     * @return An array of <code>Diagnostics</code> for the proposal.
     */
    private static Diagnostic[] getCasmProposalDiagnostics(ProposalDiagnostics inDiagnostics,
        Object inCallingObject, Diagnosable inUserObject)
      {
        ProposalDiagnostic[] sourceDiagnostics = inDiagnostics.getProposalDiagnostics();
        Diagnostic[] translatedDiagnostics = new Diagnostic[sourceDiagnostics.length];

        // Translate the CASM proposal diagnostics, falling back to severity 3
        // if the severity can't be read.
        //
        for (int i = 0; (i < sourceDiagnostics.length); i++)
          {
            try
              {
                translatedDiagnostics[i] = new Diagnostic(inCallingObject, inUserObject,
                    sourceDiagnostics[i].getSeverityNumber(), sourceDiagnostics[i].getText(),
                    sourceDiagnostics[i].getExplanation());
              }
            catch (Exception e)
              {
                // Only the severity is replaced; text and explanation are still read, and an
                // exception from those propagates.
                translatedDiagnostics[i] = new Diagnostic(inCallingObject, inUserObject, Diagnostic.ERROR,
                    sourceDiagnostics[i].getText(), sourceDiagnostics[i].getExplanation());
              }
          }

        return translatedDiagnostics;
      }

    /**
     * Returns the visit diagnostics for the given visit.
     *
     * @param inDiagnostics The visit diagnostics read from the CASM file.
     *
     * @param inCallingObject The object calling out to the planner engine.
     *
     * @param inUserObject The object the diagnostics are associated with.
     *
     * @return An array of <code>Diagnostics</code> for the visit.
     */
    private static Diagnostic[] getCasmVisitDiagnostics(VisitDiagnostics inDiagnostics,
        Object inCallingObject, Diagnosable inUserObject)
      {
        VisitDiagnostic[] sourceDiagnostics = inDiagnostics.getVisitDiagnostics();
        Diagnostic[] translatedDiagnostics = new Diagnostic[sourceDiagnostics.length];

        // Translate the CASM visit diagnostics, falling back to severity 3
        // if the severity can't be read.
        //
        for (int i = 0; (i < sourceDiagnostics.length); i++)
          {
            try
              {
                translatedDiagnostics[i] = new Diagnostic(inCallingObject, inUserObject,
                    sourceDiagnostics[i].getSeverityNumber(), sourceDiagnostics[i].getText(),
                    sourceDiagnostics[i].getExplanation());
              }
            catch (Exception e)
              {
                // As with proposal diagnostics, only the severity falls back to 3. The text and
                // explanation are read again and may still throw.
                translatedDiagnostics[i] = new Diagnostic(inCallingObject, inUserObject, Diagnostic.ERROR,
                    sourceDiagnostics[i].getText(), sourceDiagnostics[i].getExplanation());
              }
          }

        return translatedDiagnostics;
      }

    /**
     * Returns whether the given <code>SchedulabilityDescription</code> is generated by a
     * guide star constraint.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object.
     *
     * @return Whether the given <code>SchedulabilityDescription</code> is generated by a
     * guide star constraint.
     */
    private static boolean isGuideStarConstraint(SchedulabilityDescription inSchedulability)
      {
        return inSchedulability.getConstraint().equalsIgnoreCase("guide-star");
      }

    /**
     * Returns whether the given <code>SchedulabilityDescription</code> is generated by a
     * constraint that is ignored.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object.
     *
     * @return Whether the given <code>SchedulabilityDescription</code> is generated by a
     * constraint that is ignored.
     */
    private static boolean isIgnoredConstraint(SchedulabilityDescription inSchedulability)
      {
        if (inSchedulability.getConstraint().equalsIgnoreCase("abs-suitability") ||
            inSchedulability.getConstraint().equalsIgnoreCase("rel-suitability"))
          {
            return true;
          }

        return false;
      }

    /**
     * Returns whether the given <code>SchedulabilityDescription</code> is generated by a
     * relevant constraint, given the specified start and end times.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object.
     *
     * @param inStartDate The start date.
     *
     * @param inEndDate The end date.
     *
     * @return Whether the given <code>SchedulabilityDescription</code> is generated by a
     * relevant constraint, given the specified start and end times.
     */
    private static boolean isRelevantConstraint(SchedulabilityDescription inSchedulability,
        Date inStartDate, Date inEndDate)
      {
        // A constraint that is schedulable throughout the interval adds nothing to show, so it
        // counts as not relevant.
        if (inSchedulability.getSuitability().isAlwaysSchedulable(inStartDate, inEndDate))
          {
            return false;
          }
        else
          {
            return true;
          }
      }

    /**
     * Returns whether the given <code>SchedulabilityDescription</code> is generated by
     * a special requirement constraint.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object.
     *
     * @return Whether the given <code>SchedulabilityDescription</code> is generated by
     * a special requirement constraint.
     */
    private static boolean isSpecialRequirementConstraint(SchedulabilityDescription inSchedulability)
      {
        String[] specialRequirements = {"cvz", "dark", 
            "at", "before", "after-abs", "phase",
            "absolute-orient", "orient-from-nominal",
            "low-sky-visibility", "low-sky-window",
            "low-sky"};
        String[] offsets = {"rel-time-links", "orient-from", 
            "same-orient", "ephemeris-correction",
            "save-offset", "use-offset"};

        boolean isFound = false;

        // Check the special requirements list.
        //
        for (int i = 0; (i < specialRequirements.length); i++)
          {
            // Matching is case-insensitive and exact. The two lists are checked the same way and
            // are only grouped apart.
            if (inSchedulability.getConstraint().equalsIgnoreCase(specialRequirements[i]))
              {
                isFound = true;

                break;
              }
          }

        if (! isFound)
          {
            // Check the offsets list.
            //
            for (int i = 0; (i < offsets.length); i++)
              {
                if (inSchedulability.getConstraint().equalsIgnoreCase(offsets[i]))
                  {
                    isFound = true;

                    break;
                  }
              }
          }

        return isFound;
      }

    /**
     * Returns whether the given <code>SchedulabilityDescription</code> is generated by a
     * suitability constraint.
     *
     * @param inSchedulability A <code>SchedulabilityDescription</code> object.
     *
     * @return Whether the given <code>SchedulabilityDescription</code> is generated by a
     * suitability constraint.
     */
    private static boolean isSuitabilityConstraint(SchedulabilityDescription inSchedulability)
      {
        return inSchedulability.getConstraint().equalsIgnoreCase("suitability");
      }

    /**
     * Creates a <code>ConstraintSchedulingWindows</code> from the given
     * <code>SchedulabilityDescription</code>.
     *
     * @param inSchedulability
     * The <code>SchedulabilityDescription</code> for the unit.
     *
     * @param inStartTime The start time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows will be calculated.
     *
     * @return A new <code>BinaryConstraintSchedulingWindows</code> for the
     * unit.
     *
     * @exception CasmEngineException If the windows couldn't be added.
     */
    private static ConstraintSchedulingWindows makeConstraintSchedulingWindows(SchedulabilityDescription inSchedulability, 
        long inStartTime, long inEndTime)
      throws CasmEngineException
      {
        BinaryConstraintSchedulingWindows results = null;
        String printString = inSchedulability.getPrintString();
        ConstraintDescription constraint = new ConstraintDescription(printString, new String[0], new String[0]);

        String[] comments = inSchedulability.getComments();
        try
          {
            if ((comments != null) && (comments.length > 0))
              {
                // Comments are attached as ancillary data only when there is at least one; a null
                // or empty array yields windows with no ancillary data.
                VpEngineAncillaryData[] tmpAncData = new VpEngineAncillaryData[1];
                tmpAncData[0] = new VpEngineAncillaryData("Comments", "Comments", null, comments);
                results = new BinaryConstraintSchedulingWindows(constraint, tmpAncData);
              }
            else
              {
                results = new BinaryConstraintSchedulingWindows(constraint);
              }
          }
        catch (VpModelException me)
          {
            throw new CasmEngineException("Couldn't make constraint windows: " + ExceptionStack.getStackTrace(me));
          }

        addSchedulingWindows(results, inSchedulability, inStartTime, inEndTime);

        return results;
      }

    /**
     * Creates a <code>VpEngineAncillaryData</code> given a <code>RollRangeDescription</code>.
     *
     * @param inDescription The description from which to create the
     * ancillary data.
     *
     * @param inFormName The name of the form that generated the ancillary data.
     *
     * @param inReportName The name of the report represented by the ancillary data.
     *
     * @return A <code>VpEngineAncillaryData</code> object for the
     * <code>RollRangeDescription</code> object.
     */
    private static final VpEngineAncillaryData makeRollRangesAncillaryData(RollRangeDescription inDescription, 
        String inFormName, String inReportName)
      {
        // Assign the roll ranges contents to the translated data object.
        //
        DatedRollRanges[] dayRollRanges = inDescription.getRollRanges();
        StringBuffer temp = new StringBuffer();

        for (int i = 0; i < dayRollRanges.length; i++)
          {
            // The day is built in GMT from the year and day of year, with hour, minute and second
            // zeroed before the fields are set.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.YEAR, dayRollRanges[i].getYearDay().getYear());
            cal.set(Calendar.DAY_OF_YEAR, dayRollRanges[i].getYearDay().getDayOfYear());

            // Append the day
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy");
            dayFormat.setTimeZone(cal.getTimeZone());
            temp.append(dayFormat.format(cal.getTime()));

            RollRange[] rollRanges = dayRollRanges[i].getRollRanges();

            NumberFormat formatter = new DecimalFormat();
            // Degrees print with at least three integer digits and exactly two decimals. For
            // example, 5.5 becomes 005.50 and 270 becomes 270.00.
            formatter.setMinimumIntegerDigits(3);
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);

            // Append the range
            temp.append("\t").append(formatter.format(rollRanges[0].getRangeStartDegrees())).append(" - ").append(formatter.format(rollRanges[0].getRangeEndDegrees()));

            // The first range shares the day's line, and each further range goes on its own
            // tab-indented line. At least one range per day is required, since rollRanges[0] is
            // read.
            for (int j = 1; j < rollRanges.length; ++j)
              {
                temp.append(System.getProperty("line.separator")).append("\t").append(formatter.format(rollRanges[j].getRangeStartDegrees())).append(" - ").append(formatter.format(rollRanges[j].getRangeEndDegrees()));
              }

            // Append new line character
            temp.append(System.getProperty("line.separator"));
          }

        // Header columns are tab-separated to match each row of day, tab and range.
        return new VpEngineAncillaryData(inFormName, inReportName, "Day\tAvailable Roll Ranges", temp.toString());
      }

    /**
     * Creates a <code>VisitSchedulingWindows</code> from the given
     * <code>CasmDescription</code> and its associated visit.
     *
     * @param inVisit The visit.
     *
     * @param inDescription The <code>CasmDescription</code> for the visit.
     *
     * @param inStartTime The start time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows will be calculated.
     *
     * @return A new <code>VisitSchedulingWindows</code> for the
     * visit.
     *
     * @exception CasmEngineException If the windows couldn't be added.
     */
    private static VisitSchedulingWindows makeVisitSchedulingWindows(CasmVisit inVisit, 
        CasmDescription inDescription, long inStartTime, long inEndTime)
      throws CasmEngineException
      {
        BinaryVisitSchedulingWindows results = null;
        SchedulabilityDescription[] cas = inDescription.getSchedulabilityDescriptions();
        int suitabilityIndex = -1;
        Date startDate = new Date(inStartTime);
        Date endDate = new Date(inEndTime);

        // Separate the SchedulabilityDescription objects into suitability constraints
        // and others.
        //
        List constraintSchedulingWindows = new Vector();

        for (int i = 0; (i < cas.length); i++)
          {
            SchedulabilityDescription schedulability = cas[i];
            String constraintName = schedulability.getConstraint();

            // The suitability entry is kept out of the constraint list and instead supplies the
            // visit's own windows. If there are several, the last one wins.
            if (constraintName.equalsIgnoreCase(SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME))
              {
                suitabilityIndex = i;
              }
            else
              {
                // Every other constraint goes through the display filter, so hidden constraints
                // produce no windows at all.
                boolean shouldUse = shouldConstraintBeDisplayed(schedulability, startDate, endDate);

                if (! shouldUse)
                  {
                    continue;
                  }
                else
                  {
                    constraintSchedulingWindows.add(makeConstraintSchedulingWindows(schedulability, inStartTime, inEndTime));
                  }
              }
          }

        results = new BinaryVisitSchedulingWindows(inVisit.getSpikeVisit(), constraintSchedulingWindows);

        // At least one suitability entry is required; with none, suitabilityIndex stays -1 and
        // indexing cas throws.
        addSchedulingWindows(results, cas[suitabilityIndex], inStartTime, inEndTime);

        return results;
      }

    /**
     * Reads the output from the CASM file engine to create engine results.
     *
     * @param inStartDate The start date.
     *
     * @param inEndDate The end date.
     *
     * @exception CasmEngineException If the method couldn't read the required input.
     */
    private void readCasmResults(Date inStartDate, Date inEndDate)
      throws CasmEngineException
      {
        final Date startDate = new Date(inStartDate.getTime());
        final Date endDate = new Date(inEndDate.getTime());

        VpEngineProposalResults[] proposalsResults = new VpEngineProposalResults[fProposals.length];

        // Get the CASM results for each proposal.
        //
        for (int i = 0; i < fProposals.length; i++)
          {
            // Windows use the constructor's times, not the dates passed in, and proposal results
            // keep the submitted order.
            proposalsResults[i] = readProposalResults(fProposals[i], fStartTime, fEndTime, this);
          }

        fCasmResults = new VpEngineResults("CasmEngine", startDate, endDate, proposalsResults, new Diagnostic[] { }, new VpEngineAncillaryData[] {  });
      }

    /**
     * Returns the CASM results for the given CASM proposal.
     *
     * @param inCasmProposal The source CASM proposal.
     *
     * @param inStartTime The start time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inCallingObject The object calling out to the planner engine.
     *
     * @return The proposal results.
     *
     * @exception CasmEngineException If the method couldn't read the required input.
     */
    private static VpEngineProposalResults readProposalResults(CasmProposal inCasmProposal,
        long inStartTime, long inEndTime, Object inCallingObject)
      throws CasmEngineException
      {
        VpEngineVisitResults[] tempVisitsResults = null;

        // Get the CASM results for each visit.
        //
        final CasmVisit[] tmpVsts = inCasmProposal.getVisits();
        // Visit results keep the proposal's visit order.
        tempVisitsResults = new VpEngineVisitResults[tmpVsts.length];

        for (int i = 0; i < tmpVsts.length; i++)
          {
            tempVisitsResults[i] = readVisitResults(tmpVsts[i], inStartTime, inEndTime, inCasmProposal.getDirectory(), inCallingObject);
          }

        // Read the CASM proposal diagnostics file.
        //
        File casmProposalDiagFile = new File(inCasmProposal.getDirectory(),
            inCasmProposal.getId() + ".cp-diag");
        // Unlike visit failures, an unreadable proposal diagnostics file throws out through
        // readCasmResults, so no results are cached and getCasmResults fails as a whole.
        ProposalDiagnostics diag;

        try
          {
            diag = new ProposalDiagnostics(casmProposalDiagFile);
          }
        catch (Exception e)
          {
            throw new CasmEngineException("Couldn't read diagnostics: " + e.getMessage());
          }

        Diagnostic[] casmProposalDiagnostics = getCasmProposalDiagnostics(diag, inCallingObject,
            inCasmProposal.getSpikeProposal());

        // Get the CASM results for the proposal.
        //
        return new VpEngineProposalResults(inCasmProposal.getId(),
            tempVisitsResults, casmProposalDiagnostics, new VpEngineAncillaryData[] {  });
      }

    /**
     * Returns the CASM results for the given CASM visit.
     *
     * @param inCasmVisit The source CASM visit.
     *
     * @param inStartTime The start time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inEndTime The end time of the interval for which scheduling
     * windows will be calculated.
     *
     * @param inDirectory The directory containing the visit's source files.
     *
     * @param inCallingObject The object calling out to the planner engine.
     *
     * @return The visit results.
     */
    private static VpEngineVisitResults readVisitResults(CasmVisit inCasmVisit, 
        long inStartTime, long inEndTime, File inDirectory, Object inCallingObject)
      {
        VpEngineVisitResults visitResults = null;

        try
          {
            // Read the CASM visit diagnostics file.
            //
            File casmVisitDiagFile = new File(inDirectory,
                inCasmVisit.getProposal().getSpikeId() + "-" + inCasmVisit.getId() + ".cv-diag");
            // Visit files are named from the proposal's spike id and the visit id joined by a
            // hyphen. This file uses .cv-diag and the description uses .cv-desc, both in the
            // proposal directory.
            VisitDiagnostics diag;

            try
              {
                diag = new VisitDiagnostics(casmVisitDiagFile);
              }
            catch (Exception e)
              {
                throw new CasmEngineException("Couldn't read diagnostics: " + e.getMessage());
              }

            Diagnostic[] casmVisitDiagnostics = getCasmVisitDiagnostics(diag, inCallingObject, inCasmVisit.getSpikeVisit());

            // For non-rigorous TIC data a severity-2 warning is put first and the file's
            // diagnostics follow it, each shifted one place. For example, three read diagnostics
            // become a four-element array with the warning at index 0.
            if (! inCasmVisit.getTicData().isRigorous())
              {
                Diagnostic[] diags = new Diagnostic[casmVisitDiagnostics.length + 1];
                diags[0] = new Diagnostic(inCallingObject, inCasmVisit.getSpikeVisit(), Diagnostic.WARNING,
                    "Schedulability results are only an estimate.",
                    "The schedulability data computed for " + 
                        inCasmVisit.getName() + 
                        " may not be accurate because actual orbit " +
                        "filling information is not available." + 
                        System.getProperty("line.separator"));

                for (int i = 1; i < diags.length; i++) // Start at 1 on purpose.
                  {
                    diags[i] = casmVisitDiagnostics[i-1];
                  }

                casmVisitDiagnostics = diags;
              }

            // Get the CASM results for the visit.
            //
            // Read the visit description, extract the schedulability description for scheduling
            // windows and the roll ranges for the ancillary data.
            //
            File casmVisitDescFile = new File(inDirectory,
                inCasmVisit.getProposal().getSpikeId() + "-" + inCasmVisit.getId() + ".cv-desc");
            CasmDescription visitDescription;

            try
              {
                visitDescription = new CasmDescription(casmVisitDescFile);
              }
            catch (Exception e)
              {
                e.printStackTrace();
                throw new CasmEngineException("Couldn't read CASM description file: " + e.getMessage());
              }

            // Create windows.
            //
            VisitSchedulingWindows visitWindows = makeVisitSchedulingWindows(inCasmVisit, visitDescription, 
                inStartTime, inEndTime);

            // Create ancillary data.
            //
            RollRangeDescription rollRangeDescription = visitDescription.getCombinedRollRanges();
            VpEngineAncillaryData[] tempRollRanges = new VpEngineAncillaryData[1];
            tempRollRanges[0] = makeRollRangesAncillaryData(rollRangeDescription, "Roll Ranges Report", "Roll Ranges Report");

            visitResults = new VpEngineVisitResults(inCasmVisit.getSpikeVisit(), visitWindows,
                casmVisitDiagnostics, tempRollRanges);
          }
        catch (CasmEngineException ce)
          {
            // Any CasmEngineException in this visit, including an unreadable file or out-of-order
            // windows, becomes a single severity-3 diagnostic with null windows, so one bad visit
            // doesn't abort its proposal. Diagnostics already read for the visit are not kept.
            // Other exceptions are not caught here.
            Diagnostic diagnostic = new Diagnostic(inCallingObject, inCasmVisit.getSpikeVisit(), Diagnostic.ERROR,
                "Couldn't read CASM results", ExceptionStack.getStackTrace(ce));

            return new VpEngineVisitResults(inCasmVisit.getSpikeVisit(), null, new Diagnostic[] { diagnostic },
                new VpEngineAncillaryData[] {  });
          }

        return visitResults;
      }

    /**
     * Returns whether the given constraint should be displayed, given the
     * specified start and end dates.
     *
     * @param inConstraint The <code>SchedulabilityDescription</code>
     * for the constraint.
     *
     * @param inStartDate The start date.
     *
     * @param inEndDate The end date.
     *
     * @return Whether the constraint should be displayed.
     */
    private static boolean shouldConstraintBeDisplayed(SchedulabilityDescription inConstraint, 
        Date inStartDate, Date inEndDate)
      {
        boolean shouldDisplay;

        // The checks are ordered so that the ignored suitability kinds are dropped before any
        // other test. isRelevantConstraint is only consulted for constraints in none of the named
        // groups.
        if (isIgnoredConstraint(inConstraint))
          {
            shouldDisplay = false;
          }
        else if (isSuitabilityConstraint(inConstraint))
          {
            shouldDisplay = true;
          }
        else if (isSpecialRequirementConstraint(inConstraint))
          {
            shouldDisplay = true;
          }
        else if (isGuideStarConstraint(inConstraint))
          {
            shouldDisplay = true;
          }
        else if (isRelevantConstraint(inConstraint, inStartDate, inEndDate))
          {
            shouldDisplay = true;
          }
        else
          {
            shouldDisplay = false;
          }

        // Now check to see if the PCF representation has "display" set to no.
        //
        if (inConstraint.getDisplay() == DisplayValue.NO)
          {
            // This runs after the category checks, so a display setting of no hides even
            // suitability, special-requirement and guide-star constraints.
            shouldDisplay = false;
          }

        return shouldDisplay;
      }
    
  }
