package edu.belsavel.visitplanner.model;

import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;

/**
 *  It is expected that any engine implementation will return at least a BinaryConstraintSchedulingWindows
 *  for each constraint in order to signal which windows are allowed/denied and what error of warning
 *  messages are associated with each window.
 */
public class BinaryConstraintSchedulingWindows
   extends BinarySchedulingWindows
   implements ConstraintSchedulingWindows
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    *  Ancillary data accumulates in the course of computing the scheduling windows, and can be requested directly
    *  by clients only after the related scheduling windows have been retrieved.
    */
   VpEngineAncillaryData[] fAncillaryData = new VpEngineAncillaryData[0];
   private ConstraintDescription fConstraint = null;

   // CONSTRUCTION ////////////////////////////////////////////////////////////////////////////////////////////////////

   public BinaryConstraintSchedulingWindows(ConstraintDescription constraint)
      throws VpModelException
   {
      super();
      // A null description is refused here, so getConstraintDescription can always dereference
      // fConstraint.
      if (constraint == null) throw new VpModelException("Constraint cannot be null!");
      fConstraint = constraint;
   }

   public BinaryConstraintSchedulingWindows(ConstraintDescription constraint,
                                            VpEngineAncillaryData[] data)
      throws VpModelException
   {
      // The array is copied so later changes to the caller's array don't reach these windows. The
      // elements are shared, and a null array throws NullPointerException.
      this(constraint);
      // Create a copy to maintain integrity of internal parameter
      fAncillaryData = new VpEngineAncillaryData[data.length];
      for (int i = 0; i < data.length; i++)
         fAncillaryData[i] = data[i];
   }

   // CONSTRAINTS SCHEDULING WINDOWS /////////////////////////////////////////////////////////////////////////////////

   public VpEngineAncillaryData[] getAncillaryData()
   {
      // Provide a copy to maintain integrity of internal parameter
      VpEngineAncillaryData[] data = new VpEngineAncillaryData[fAncillaryData.length];
      for (int i = 0; i < fAncillaryData.length; i++)
         data[i] = fAncillaryData[i];
      return data;
   }

   public ConstraintDescription getConstraintDescription()
   {
      // Builds a fresh ConstraintDescription from the stored one so callers cannot alter it. The
      // result is always the base class, even when a subclass was passed in.
      ConstraintDescription newConstraintDesc = null;
      try
      {
         newConstraintDesc = new ConstraintDescription(fConstraint.getName(),
                                                       fConstraint.getObserverRequirements(),
                                                       fConstraint.getObservatoryRestrictions());
      }
      catch (VpModelException e)
      {
         // The collections already passed the type check once, so this branch is not expected to
         // run. If it does, the whole JVM exits.
         e.printStackTrace();
         // should never happen
         System.exit(1);
      }
      return newConstraintDesc;
   }
}
