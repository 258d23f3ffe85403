/*
 * Builds a VOLT Observation for one visit, named after the visit, with a placeholder target, a
 * fixed duration and a time range widened to cover the visit's scheduling windows and every
 * constraint's windows. It holds no state, and the private constructor keeps it from being
 * instantiated from outside.
 */
package edu.belsavel.visitplanner.view.volt;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;

import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.planning.Target;
import gov.nasa.gsfc.volt.util.TimeRange;

import java.util.Date;
import java.util.Iterator;

public class ObservationMaker {
    private ObservationMaker() {        
    }
    
    public static Observation make(VisitData visitData) {
        VpVisit vpVisit = visitData.getVisit();
        VisitSchedulingWindows vsw = visitData.getSchedulingWindows();
        
        String observationName = vpVisit.getVpName();
        Observation rval = new Observation(observationName, "HST");
        
        rval.setTarget(makeDummyTarget());

        Date now = new Date();
        new Date(now.getTime() + 1L);

        Date earliestDate;
        Date latestDate;
        
        // The range starts at the visit's own bounds, and each constraint can only stretch it:
        // with visit bounds 10 to 20 and a constraint spanning 5 to 15, the range becomes 5 to 20.
        if (vsw != null) {
            earliestDate = vsw.getEarliestDate();
            latestDate = vsw.getLatestDate();
            
            Iterator i = vsw.getConstraintsSchedulingWindows().iterator();
            while (i.hasNext()) {
                ConstraintSchedulingWindows csw = (ConstraintSchedulingWindows) i.next();
                if (csw.getEarliestDate().compareTo(earliestDate) < 0) {
                    earliestDate = csw.getEarliestDate();
                }
                if (csw.getLatestDate().compareTo(latestDate) > 0) {
                    latestDate = csw.getLatestDate();
                }
            }
        } else {
            //For now, just choose the current time
            earliestDate = new Date();
            // With no windows the range has zero length, starting and ending at the same instant.
            latestDate = earliestDate;
        }
        
        TimeRange timeRange = new TimeRange(earliestDate, latestDate);
        rval.setTimeRange(timeRange);
        // The duration is the same for every visit, whatever the window span.
        rval.setDuration(1000L);
        
        return rval;
    }
    
    private static Target makeDummyTarget() {
        return new Target("Dummy Volt Target");
    }
}
