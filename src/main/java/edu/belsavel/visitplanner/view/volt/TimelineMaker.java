/*
 * Turns a set of scheduling windows into a labeled VOLT StateTimeline. Each window becomes a
 * TimeInterval that carries its start, its end and a numeric scheduling value. The intervals are
 * passed through TimelineOps.buildMainIntervals and then optimizeIntervals, and the result is
 * labeled according to the concrete windows type.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.SchedulingWindow;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;
import edu.belsavel.visitplanner.model.VpModelException;

import gov.nasa.gsfc.volt.util.StateTimeline;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.Timeline;
import gov.nasa.gsfc.volt.util.TimelineOps;

public class TimelineMaker {
    private TimelineMaker() {        
    }
    
    public static Timeline make(SchedulingWindows sw) {
        TimeInterval[] timeIntWindows = new TimeInterval[sw.getSchedulingWindows().size()];
        
        for (int i = 0; i < sw.getSchedulingWindows().size() ; ++i) {
            SchedulingWindow s = null;
            // getWindow signals an out-of-range index with VpModelException. The loop bound keeps
            // the index in range, and if the exception is still thrown, the process prints the
            // trace and exits.
            try {
                s = sw.getSchedulingWindows().getWindow(i);
            } catch (VpModelException e) {
                System.err.println("This should not happen because the exception occurs because of out of bounds index.  But, we're careful in the for loop to only get item in bounds, so there is no problem.");
                e.printStackTrace(); 
                System.exit(1);
            }
            
            // Scheduling values of any type are mapped to a number: a Double is used as is, null
            // becomes 0 and any other object becomes 1, so a Boolean value, for example, yields 1.
            final double schedulingValue;
            Object obj = s.getSchedulingValue();
            if (obj instanceof Double) {
                schedulingValue = ((Double) obj).doubleValue();
            } else if (obj == null) {
                schedulingValue = 0;
            } else {
                //Just something other than 0
                schedulingValue = 1;
            }
            
            timeIntWindows[i] = new TimeInterval(
                    s.getStartingDate(),
                    s.getEndingDate(),
                    schedulingValue
            );
        }
        
        TimeInterval[] optirun = TimelineOps.optimizeIntervals(TimelineOps.buildMainIntervals(timeIntWindows));
        
        StateTimeline base = null;
        
        // Constraint windows take their label from the constraint's name, visit windows are
        // labeled Total, and any other subtype gets the Other label.
        if (sw instanceof ConstraintSchedulingWindows) {
            ConstraintSchedulingWindows csw = (ConstraintSchedulingWindows) sw;
            
            base = new StateTimeline(
                    optirun,
                    csw.getConstraintDescription().getName(),
                    "Constraint Windows"
            );
        } else if (sw instanceof VisitSchedulingWindows) {
            base = new StateTimeline(
                    optirun,
                    "Total",
                    "Visit Windows"
            );
        } else {
            base = new StateTimeline(
                    optirun,
                    "Other",
                    "Unknown Windows"
            );
        }
        
        return base;
    }
}
