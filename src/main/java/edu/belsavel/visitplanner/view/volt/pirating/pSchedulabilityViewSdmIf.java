package edu.belsavel.visitplanner.view.volt.pirating;

import gov.nasa.gsfc.volt.constraint.Constraint;
import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.SelectionModel;
import gov.nasa.gsfc.volt.vis.SolutionModel;
import gov.nasa.gsfc.volt.vis.VisibilityModel;

/**
 * <code>pSchedulabilityViewSdmIf</code> is used to specify what
 * methods must be implemented for a pSchedulabilityView to work as expected.
 * 
 */
public interface pSchedulabilityViewSdmIf {
	
	public RangeModel getRangeModel();

	/**
	 * This is the one getter here that pSchedulabilityDisplaySdmIf does not redeclare; it gets it
	 * from this interface.
	 */
	public Constraint getRootConstraint();

	public ObservationSchedulabilityModel getSchedulabilityModel();

	public SelectionModel getSelectionModel();

	public SolutionModel getSolutionModel();

	public VisibilityModel getVisibilityModel();
		
}
