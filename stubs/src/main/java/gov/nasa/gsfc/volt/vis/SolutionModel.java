// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.SolutionModel: the methods its
// implementation in the visit planner provides.
package gov.nasa.gsfc.volt.vis;

import gov.nasa.gsfc.volt.constraint.Constraint;
import gov.nasa.gsfc.volt.constraint.PlannedAction;
import gov.nasa.gsfc.volt.event.SchedulingSolutionListener;
import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.TimeRange;

/**
 * The scheduling solutions found for a schedulability model under a root constraint, with
 * bookmarks to return to them.
 */
public interface SolutionModel {

	/** Adds a listener to the solutions. */
	public void addSchedulingSolutionListener(SchedulingSolutionListener listener);

	/** Bookmarks the current solution and returns the bookmark's id. */
	public String bookmark();

	/** Returns the id of the bookmark of the solution made of the actions. */
	public String getBookmarkId(PlannedAction[] actions);

	/** Returns the ids of all bookmarks. */
	public String[] getBookmarkIds();

	/** Returns the constraint the solutions meet. */
	public Constraint getRootConstraint();

	/** Returns the schedulability model solved. */
	public ObservationSchedulabilityModel getSchedulabilityModel();

	/** Returns the unit of time the solutions are placed in. */
	public int getSchedulingUnit();

	/** Returns the selection model. */
	public SelectionModel getSelectionModel();

	/** Returns the time the current solution gives the observation. */
	public TimeRange getSolutionInterval(Observation observation);

	/** Makes the bookmarked solution current. */
	public void gotoBookmark(String id);

	/** Tells whether there is a current solution. */
	public boolean isSolutionAvailable();

	/** Tells whether the current solution is bookmarked. */
	public boolean isSolutionBookmarked();

	/** Makes the next solution current. */
	public void nextSolution();

	/** Makes the previous solution current. */
	public void previousSolution();

	/** Removes every bookmark. */
	public void removeAllBookmarks();

	/** Removes the current solution's bookmark. */
	public void removeBookmark();

	/** Removes the bookmark of the given id. */
	public void removeBookmark(String id);

	/** Removes a listener to the solutions. */
	public void removeSchedulingSolutionListener(SchedulingSolutionListener listener);

	/** Sets the constraint the solutions meet. */
	public void setRootConstraint(Constraint constraint);

	/** Sets the schedulability model to solve. */
	public void setSchedulabilityModel(ObservationSchedulabilityModel model);

	/** Sets the unit of time the solutions are placed in. */
	public void setSchedulingUnit(int unit);

	/** Sets the selection model. */
	public void setSelectionModel(SelectionModel model);
}
