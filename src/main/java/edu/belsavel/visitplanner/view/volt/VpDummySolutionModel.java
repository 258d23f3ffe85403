package edu.belsavel.visitplanner.view.volt;

import gov.nasa.gsfc.volt.constraint.Constraint;
import gov.nasa.gsfc.volt.constraint.PlannedAction;
import gov.nasa.gsfc.volt.event.SchedulingSolutionListener;
import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.SelectionModel;
import gov.nasa.gsfc.volt.vis.SolutionModel;

/**
 * A solution model that does nothing: every query returns null, false or 0
 * and every change is ignored.
 */
public class VpDummySolutionModel implements SolutionModel {

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#addSchedulingSolutionListener(gov.nasa.gsfc.volt.event.SchedulingSolutionListener)
     */
    public void addSchedulingSolutionListener(SchedulingSolutionListener
                                                  schedulinglistener) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#bookmark()
     */
    public String bookmark() {
        // No bookmark is ever recorded, so there is no id to hand back.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getBookmarkId(gov.nasa.gsfc.volt.constraint.PlannedAction[])
     */
    public String getBookmarkId(PlannedAction[] actions) {
        // Null for any array, including null or empty, because no actions are ever matched to a
        // bookmark.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getBookmarkIds()
     */
    public String[] getBookmarkIds() {
        // Null rather than an empty array, so code that loops over the ids must check for null
        // first.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getRootConstraint()
     */
    public Constraint getRootConstraint() {
        // Stays null even after setRootConstraint, which keeps nothing.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getSchedulabilityModel()
     */
    public ObservationSchedulabilityModel getSchedulabilityModel() {
        // Null whatever was passed to setSchedulabilityModel; schedulability data must come from
        // another source.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getSchedulingUnit()
     */
    public int getSchedulingUnit() {
        // Fixed at 0, the int default, whatever setSchedulingUnit received.
        return 0;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getSelectionModel()
     */
    public SelectionModel getSelectionModel() {
        // Null even after setSelectionModel, since the argument is discarded.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#getSolutionInterval(gov.nasa.gsfc.volt.planning.Observation)
     */
    public TimeRange getSolutionInterval(Observation observation) {
        // No observation ever has a solution interval, which matches isSolutionAvailable returning
        // false.
        return null;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#gotoBookmark(java.lang.String)
     */
    public void gotoBookmark(String id) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#isSolutionAvailable()
     */
    public boolean isSolutionAvailable() {
        // Tells callers there is never a solution, so nextSolution and previousSolution have
        // nothing to move between.
        return false;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#isSolutionBookmarked()
     */
    public boolean isSolutionBookmarked() {
        // False in every case, since bookmark() creates nothing that could be marked.
        return false;
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#nextSolution()
     */
    public void nextSolution() {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#previousSolution()
     */
    public void previousSolution() {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#removeAllBookmarks()
     */
    public void removeAllBookmarks() {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#removeBookmark()
     */
    public void removeBookmark() {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#removeBookmark(java.lang.String)
     */
    public void removeBookmark(String id) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#removeSchedulingSolutionListener(gov.nasa.gsfc.volt.event.SchedulingSolutionListener)
     */
    public void removeSchedulingSolutionListener(SchedulingSolutionListener
                                                     schedulinglistener) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#setRootConstraint(gov.nasa.gsfc.volt.constraint.Constraint)
     */
    public void setRootConstraint(Constraint constraint) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#setSchedulabilityModel(gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel)
     */
    public void setSchedulabilityModel(ObservationSchedulabilityModel model) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#setSchedulingUnit(int)
     */
    public void setSchedulingUnit(int schedulingUnit) {
    }

    /* (non-Javadoc)
     * @see gov.nasa.gsfc.volt.vis.SolutionModel#setSelectionModel(gov.nasa.gsfc.volt.vis.SelectionModel)
     */
    public void setSelectionModel(SelectionModel selectionModel2) {
    }

}
