package edu.belsavel.visitplanner.engine.silly;

import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.model.ConstraintDescription;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.SampleSchedulingWindows;

import java.util.Date;

/**
 * Constraint windows for the silly engine: they span the given time range, report an empty
 * ancillary array and carry a SillyConstraintDescription.
 */
public class SillyConstraintSchedulingWindows
   extends SampleSchedulingWindows
   implements ConstraintSchedulingWindows
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    *  Ancillary data accumulates in the course of computing the scheduling windows, and can be requested directly
    *  by clients only after the related scheduling windows have been retrieved.
    */
   VpEngineAncillaryData[] fAncillaryData = new VpEngineAncillaryData[0];
   /**
    * Each instance creates its own description once, and it is returned as is, not copied.
    */
   private ConstraintDescription fConstraintDescription = new SillyConstraintDescription();

   // CONSTRUCTION ////////////////////////////////////////////////////////////////////////////////////////////////////

   public SillyConstraintSchedulingWindows(Date start, Date end)
   {
      super(start, end);
   }

   public SillyConstraintSchedulingWindows()
   {
      super();
   }

   // CONSTRAINTS SCHEDULING WINDOWS /////////////////////////////////////////////////////////////////////////////////

   public VpEngineAncillaryData[] getAncillaryData()
   {
      // Provide a copy to maintain integrity of internal parameter
      VpEngineAncillaryData[] data = new VpEngineAncillaryData[fAncillaryData.length];
      // This is a shallow copy: callers get a new array each time, but the elements are shared.
      for (int i = 0; i < fAncillaryData.length; i++)
         data[i] = fAncillaryData[i];
      return data;
   }

   public ConstraintDescription getConstraintDescription()
   {
      return fConstraintDescription;
   }
}
