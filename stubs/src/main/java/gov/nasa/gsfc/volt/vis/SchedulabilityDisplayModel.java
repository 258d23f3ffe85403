// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.SchedulabilityDisplayModel.
package gov.nasa.gsfc.volt.vis;

import edu.belsavel.visitplanner.view.volt.pirating.pSchedulabilityDisplaySdmIf;

import gov.nasa.gsfc.volt.constraint.Constraint;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The models a schedulability display shows. Replacing the schedulability model fires the
 * SCHEDULABILITY_MODEL property change, so the display redraws.
 */
public class SchedulabilityDisplayModel implements pSchedulabilityDisplaySdmIf {

	private PropertyChangeSupport fChangeSupport = new PropertyChangeSupport(this);
	private ObservationSchedulabilityModel fSchedulabilityModel;
	private final SelectionModel fSelectionModel;
	private final SolutionModel fSolutionModel;

	/**
	 * Makes the display model of the given models.
	 */
	public SchedulabilityDisplayModel(ObservationSchedulabilityModel schedulabilityModel,
			SelectionModel selectionModel, SolutionModel solutionModel) {
		fSchedulabilityModel = schedulabilityModel;
		fSelectionModel = selectionModel;
		fSolutionModel = solutionModel;
	}

	/**
	 * Adds a listener to the property changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Returns a copy holding the same models and no listeners.
	 */
	public Object clone() {
		try {
			SchedulabilityDisplayModel copy = (SchedulabilityDisplayModel) super.clone();
			copy.fChangeSupport = new PropertyChangeSupport(copy);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.getMessage());
		}
	}

	/**
	 * Returns null: the display shows the whole span of the timelines.
	 */
	public RangeModel getRangeModel() {
		return null;
	}

	/**
	 * Returns the solution model's root constraint.
	 */
	public Constraint getRootConstraint() {
		return fSolutionModel.getRootConstraint();
	}

	/**
	 * Returns the schedulability model shown.
	 */
	public ObservationSchedulabilityModel getSchedulabilityModel() {
		return fSchedulabilityModel;
	}

	/**
	 * Returns the selection model.
	 */
	public SelectionModel getSelectionModel() {
		return fSelectionModel;
	}

	/**
	 * Returns the solution model.
	 */
	public SolutionModel getSolutionModel() {
		return fSolutionModel;
	}

	/**
	 * Returns null: the display shows every row.
	 */
	public VisibilityModel getVisibilityModel() {
		return null;
	}

	/**
	 * Removes a listener to the property changes.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		fChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Replaces the schedulability model and fires SCHEDULABILITY_MODEL.
	 */
	public void setSchedulabilityModel(ObservationSchedulabilityModel model) {
		ObservationSchedulabilityModel old = fSchedulabilityModel;
		fSchedulabilityModel = model;
		fChangeSupport.firePropertyChange(pSchedulabilityDisplaySdmIf.SCHEDULABILITY_MODEL, old, model);
	}
}
