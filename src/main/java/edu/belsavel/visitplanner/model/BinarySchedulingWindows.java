/*
 * Makes the inherited Double windows binary: the factory override builds BinarySchedulingWindow
 * objects, whose setSchedulingValue stores any non-zero value as 1.
 */
package edu.belsavel.visitplanner.model;

import java.util.Date;

public class BinarySchedulingWindows extends DoubleSchedulingWindows
{
   /**
    * This method should not be directly invoked.
    *
    * @see DoubleSchedulingWindows#createSchedulingWindow
    */
   protected SchedulingWindow createSchedulingWindow(Date start,
                                                     Date end,
                                                     Double value)
      throws VpModelException
   {
      // For example, 0.3 passed later to setSchedulingValue reads back as 1.0.
      return new BinarySchedulingWindow(start, end, value);
   }
}
