package edu.belsavel.visitplanner.model;

import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;

/**
 * Windows for a single constraint, paired with the description of that constraint and any
 * ancillary data the engine produced.
 */
public interface ConstraintSchedulingWindows
   extends SchedulingWindows
{
   /**
    * <p>Return a copy of the ancillary data associated with these <code>ConstraintSchedulingWindows</code>.</p>
    *
    * @return an array of VpEngineAncillaryData
    */
   VpEngineAncillaryData[] getAncillaryData();

   /**
    * <p>Returns the <code>ConstraintDescription</code> associated with these <code>ConstraintSchedulingWindows</code>.</p>
    *
    * @return a ConstraintDescription
    */
   ConstraintDescription getConstraintDescription();
}
