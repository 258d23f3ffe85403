package edu.belsavel.visitplanner.model;

import java.util.Date;

public class BinarySchedulingWindow extends DoubleSchedulingWindow
{
   public BinarySchedulingWindow(Date aStart,
                                 Date anEnd,
                                 Double value) throws VpModelException
   {
      super(aStart, anEnd, value);
   }

   /**
    * Overrides super.setSchedulingValue() so that Double values are either 0 or 1
    * and not values in between.
    *
    * @param value the new scheduling value; any non-zero value is stored as 1.
    * @throws VpModelException
    */
   public void setSchedulingValue(Object value) throws VpModelException
   {
      // Locking on this means other synchronized users never see the raw value before it is forced
      // to 1. For example, 0.25 and -3 become 1 and 0 stays 0.
      synchronized (this)
      {
         super.setSchedulingValue(value);
         if (((Double)getSchedulingValue()).doubleValue() != 0)
            super.setSchedulingValue(new Double(1d));
      }
   }
}
