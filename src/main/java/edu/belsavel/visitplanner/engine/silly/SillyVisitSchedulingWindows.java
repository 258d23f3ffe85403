package edu.belsavel.visitplanner.engine.silly;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.model.SampleSchedulingWindows;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 *
 * <p>This implementation of scheduling windows is basic - it spans the given start and end times and holds
 * a single SillyConstraintSchedulingWindows for the same time range.</p>
 *
 * <p>All times are UTC.</p>
 */
public class SillyVisitSchedulingWindows
   extends SampleSchedulingWindows
   implements VisitSchedulingWindows
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    *  Ancillary data accumulates in the course of computing the scheduling windows, and can be requested directly
    *  by clients only after the related scheduling windows have been retrieved.
    */
   VpEngineAncillaryData[] fAncillaryData = new VpEngineAncillaryData[0];
   /**
    * A collection of the SchedulingWindows for each constraint that acts on the parent visit.
    */
   private Collection fConstraintsWindows = new Vector();
   /**
    * The Visit which these SchedulingWindows are for.
    */
   private VpVisit fVisit = null;

   // CONSTRUCTION ////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Constructs the SchedulingWindows for the given Visit between the given start and end times.
    *
    * @param visit the parent visit.
    * @param start start date and time for the windows in UTC.
    * @param end   end date and time for the windows in UTC.
    */
   public SillyVisitSchedulingWindows(VpVisit visit, Date start, Date end)
   {
      // The range is set first, then the visit, then exactly one constraint window over the same
      // start and end, so the visit and its only constraint always cover the same range.
      super(start, end);
      // Set the parent visit.
      setVisit(visit);
      // Add the SillyConstraintSchedulingWindows
      getConstraintsSchedulingWindows().add(new SillyConstraintSchedulingWindows(start, end));
   }

   // VISIT SCHEDULING WINDOWS ////////////////////////////////////////////////////////////////////////////////////////

   public VpEngineAncillaryData[] getAncillaryData()
   {
      // Provide a copy to maintain integrity of internal parameter
      VpEngineAncillaryData[] data = new VpEngineAncillaryData[fAncillaryData.length];
      // This returns a new array on each call, but the element objects are shared with the stored
      // array.
      for (int i = 0; i < fAncillaryData.length; i++)
         data[i] = fAncillaryData[i];
      return data;
   }

   /**
    * Returns the stored collection itself, so changes made through it reach these windows. The
    * constructor relies on this to add its single entry.
    */
   public final Collection getConstraintsSchedulingWindows()
   {
      return fConstraintsWindows;
   }

   /**
    * Returns the parent visit.
    *
    * @return final VpVisit the parent visit.
    */
   public final VpVisit getVisit()
   {
      return fVisit;
   }

   /**
    * This is private and called only from the constructor, so the visit is fixed for the life of
    * the object.
    */
   private final void setVisit(VpVisit aVisit)
   {
      fVisit = aVisit;
   }
}
