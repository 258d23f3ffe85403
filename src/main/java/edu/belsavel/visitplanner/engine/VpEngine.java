package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.diagnostics.Diagnosable;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

/**
 * This interface determines the schedulability of one, or more, visits within provided constraints.
 *
 */

public interface VpEngine 
	extends Diagnosable
	{

	 /**
	 * This method computes the scheduling windows for a list of visits. Given a proposed visit plan, 
	 * the method returns the scheduling windows for each visit.
	 */
	
	public VpEngineResults computeVisitSchedulingWindows(VisitList pVisits, 
						       ConstraintList pConstraints, 
						       java.util.Date pStart, 
						       java.util.Date pLatest);


	/**
	 * This method reports all of the active constraints in the engine.
	 * @return the active constraints
	 * @throws VpEngineException if the state of the engine causes this method to
	 * violate its preconditions
	 */

 	public ConstraintList getConstraints()
 		throws VpEngineException;


	/**
	 * This method reports all of the active constraints for the given visit.
	 * @exception VpEngineException if the state of the engine causes this method to
	 * violate its preconditions
	 */

 	public ConstraintList getConstraints(VpVisit pModel)
 		throws VpEngineException;


	/**
	 * This method returns the groupings of visits
	 * which require, when operated on, operations on the other visits.
	 * @param pInput the subject visits
	 * @return the link sets for the subject visits
	 * @exception VpEngineException if the state of the engine causes this method to
	 * violate its preconditions
	 */
	
	public VisitList[]
	    getLinkSets(VisitList pInput)
	    throws VpEngineException;
		
		
	/**
	 * This method indicates whether a system property is used as a schedulability property of the 
	 * given visit in the engine.
	 * @return whether or not the property is used in the engine
	 * @exception VpEngineException if the state of the engine causes this method to
	 * violate its preconditions
	 */

	public boolean isSchedulabilityPropertyForVisit(String pPropertyName,
							VpVisit pVisit)
	    throws VpEngineException;


	/**
	 * This method adds a <code>RegisteredPropertyListener</code> for the given 
	 * visit.
	 * @exception VpEngineException
	 */

	public void addVisitListener(RegisteredPropertyListener pListener, 
				     VpVisit pVisit)
	    throws VpEngineException;


	/**
	 * This method removes a <code>RegisteredPropertyListener</code> for the given 
	 * visit.
	 * @exception VpEngineException
	 */

	public void removeVisitListener(RegisteredPropertyListener pListener, 
					VpVisit pVisit)
	    throws VpEngineException;


	/**
	 * This method validates a visit.
	 * @param pModel the visit
	 * @return the validation results
	 * @throws VpEngineException if the state of the engine causes this method to
	 * violate its preconditions
	 */

	public Diagnostic[] validate(VpVisit pModel)
	    throws VpEngineException;

	}
