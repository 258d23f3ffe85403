package edu.belsavel.visitplanner.view.text;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.view.VpViewAdapter;

/**
 * A gui-less class implementing VpView that simply prints its data and message to the terminal 
 * every time its visits are rendered.
 *
 */
public class VpTextView extends VpViewAdapter {
    
    public VpTextView() {
        // A null argument leaves the data unset, so the first rendering runs with no data.
        this(null);
    }
    
    public VpTextView(VpData visitData) {
        super();
        
        enableUpdating();
        
        updateVisitPlannerData(visitData);
    }
    
    public void renderVisits() {
        if (isUpdatingEnabled()) {
            System.out.println(getVisitPlannerData());
            System.out.println(getMessage());
        }
    }
}
