package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *  It is expected that any engine implementation will return at a least a BinaryVisitSchedulingWindows
 *  for each visit in order to signal which windows are allowed/denied and what error of warning
 *  messages are associated with each window.
 */
public class BinaryVisitSchedulingWindows
   extends BinarySchedulingWindows
   implements VisitSchedulingWindows
{
   // VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    *  Ancillary data accumulates in the course of computing the scheduling windows, and can be requested directly
    *  by clients only after the related scheduling windows have been retrieved.
    */
   VpEngineAncillaryData[] fAncillaryData = new VpEngineAncillaryData[0];
   private List fConstraintsWindows = null;
   private VpVisit fVisit = null;

   // CONSTRUCTION ////////////////////////////////////////////////////////////////////////////////////////////////////

   public BinaryVisitSchedulingWindows(VpVisit visit, Collection constraintsWindows)
   {
      // The visit is not checked, so null is stored as is.
      super();
      fVisit = visit;
      // The caller's collection is copied into a new Vector, so later changes to it don't reach
      // these windows. The elements are shared, and a null collection throws NullPointerException.
      fConstraintsWindows = new Vector();
      for (Iterator i = constraintsWindows.iterator(); i.hasNext();)
         fConstraintsWindows.add(i.next());
   }

   public BinaryVisitSchedulingWindows(VpVisit visit,
                                       Collection constraintsWindows,
                                       VpEngineAncillaryData[] data)
   {
      this(visit, constraintsWindows);
      // Create a copy to maintain integrity of internal parameter
      fAncillaryData = new VpEngineAncillaryData[data.length];
      // The ancillary data gets the same shallow copy, and a null array throws
      // NullPointerException.
      for (int i = 0; i < data.length; i++)
         fAncillaryData[i] = data[i];
   }

   // VISIT SCHEDULING WINDOWS ///////////////////////////////////////////////////////////////////////////////////////

   public VpEngineAncillaryData[] getAncillaryData()
   {
      // Provide a copy to maintain integrity of internal parameter
      VpEngineAncillaryData[] data = new VpEngineAncillaryData[fAncillaryData.length];
      for (int i = 0; i < fAncillaryData.length; i++)
         data[i] = fAncillaryData[i];
      return data;
   }

   public final Collection getConstraintsSchedulingWindows()
   {
      // Return a copy to maintain integrity of internal parameter
      Collection constraintsWindowsCopy = new Vector();
      // Each call returns a new Vector, so adding or removing through the result leaves these
      // windows unchanged.
      for (Iterator i = fConstraintsWindows.iterator(); i.hasNext();)
      {
         constraintsWindowsCopy.add(i.next());
      }
      return constraintsWindowsCopy;
   }

   public final VpVisit getVisit()
   {
      return fVisit;
   }
}
