package edu.belsavel.visitplanner.view;

/**
 * visitsChanged() cannot throw a checked exception, so only updateRequested() failures are
 * gathered into a VpViewUpdateException.
 */
public interface VpViewListener {
    /**
     * Implementing classes can assume the visit planner data will return the 
     * set of visits that have been set on the VpData object passed to 
     * VpView.setVisitPlannerData(vpData).
     */
    public void updateRequested(VpView view) throws VpViewException;
    
    /**
     * Implementing classes can assume the visit planner data will return the 
     * set of visits that have been set on the VpData object passed to 
     * VpView.setVisitPlannerData(vpData), but that these are no longer up-to-date 
     * with respect to the latest modifications.  
     */
    public void visitsChanged(VpView view);
}
