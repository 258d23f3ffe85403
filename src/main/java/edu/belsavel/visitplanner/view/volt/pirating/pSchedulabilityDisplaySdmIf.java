/*
 * Gathers five interfaces, adds Cloneable, and adds a visibility model getter and a schedulability
 * model setter, so one implementer can serve every view that needs these models.
 */
package edu.belsavel.visitplanner.view.volt.pirating;

import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.RangeModel;
import gov.nasa.gsfc.volt.vis.SolutionModel;
import gov.nasa.gsfc.volt.vis.VisibilityModel;

import java.beans.PropertyChangeListener;

public interface pSchedulabilityDisplaySdmIf 
extends 	pSchedulabilityViewSdmIf, 
			Cloneable,
			pSchedOverviewSdmIf,
			pVoltFrameSdmIf,
			pReportGeneratorSdmIf
{
	/**
	 * SCHEDULABILITY_MODEL and SOLUTION_MODEL are also declared in pSchedOverviewSdmIf.
	 * Redeclaring them here hides both inherited copies, so a simple-name reference through this
	 * interface is not ambiguous.
	 */
	static String RANGE_MODEL = "rangeModel";
	static String SCHEDULABILITY_MODEL = "schedulabilityModel";
	static String SOLUTION_MODEL = "solutionModel";
	
	public void addPropertyChangeListener(PropertyChangeListener pcl);
	
	/**
	 * Object.clone is protected and Cloneable declares no methods, so this public declaration is
	 * what lets callers clone through the interface.
	 */
	public Object 							clone();

	public RangeModel getRangeModel();

	public ObservationSchedulabilityModel getSchedulabilityModel();

	public SolutionModel getSolutionModel();

	public VisibilityModel getVisibilityModel();

	public void setSchedulabilityModel(ObservationSchedulabilityModel aModel);

	public void removePropertyChangeListener(PropertyChangeListener aPcl);
	
}
