/*
 * Declares what an implementer must offer: registration of property change listeners, plus getters
 * for the range, schedulability, selection and solution models.
 */
package edu.belsavel.visitplanner.view.volt.pirating;

import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.SelectionModel;
import gov.nasa.gsfc.volt.vis.SolutionModel;

import java.beans.PropertyChangeListener;

public interface pSchedOverviewSdmIf {
	/**
	 * These string keys are named after three of the models the getters return. Being interface
	 * fields, they are implicitly public, static and final.
	 */
	static String SCHEDULABILITY_MODEL = "schedulabilityModel";
	static String SELECTION_MODEL = "selectionModel";
	static String SOLUTION_MODEL = "solutionModel";
		
	public void addPropertyChangeListener(PropertyChangeListener aPcl);
	
	public void removePropertyChangeListener(PropertyChangeListener aPcl);

	public RangeModel getRangeModel();
	
	public ObservationSchedulabilityModel getSchedulabilityModel();
	
	public SelectionModel getSelectionModel();
	
	public SolutionModel getSolutionModel();
	
}
