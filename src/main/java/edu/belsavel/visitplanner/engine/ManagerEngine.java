package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.ExceptionStack;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

/**
 * A class which implements VpEngine in such a way as to be the manager of 
 * many VpEngine instances.
 *
 */

public class ManagerEngine extends VpEngineAdapter {

    /**
     * This method adds a <code>RegisteredPropertyListener</code> for the given 
     * visit.
     * <p>This method maps the call to the underlying engine -- that engine
     * is the <code>VpEngine</code> that knows about the argument visit.
     * @exception VpEngineException
     */

    public void addVisitListener(RegisteredPropertyListener pListener, 
				 VpVisit pVisit)
	throws VpEngineException
	{
	// The engine is obtained from the factory on every call, so the listener goes to whatever
	// engine the factory gives for this visit.
	getEngine(pVisit).addVisitListener(pListener, pVisit);
        }


    /**
     * This method computes the visit schedulability windows by routing the call to the
     * engine of the first visit.
     * @param pVisits the visit proposed visit plan
     * @param pConstraints the constraints
     * @param pStart the start date to be considered
     * @param pLatest the latest date to be considered
     * @return the schedulability results, or results with an error diagnostic if there are
     * no visits or no engine can be obtained
     */

    public VpEngineResults computeVisitSchedulingWindows(VisitList pVisits, 
						     ConstraintList pConstraints,
						     java.util.Date pStart, 
						     java.util.Date pLatest)
	{
	// =========================================================
	// begin timing
	// =========================================================
	java.util.Date start = new java.util.Date();

	// =========================================================
	// route to the engine
	// =========================================================
	VpEngineResults result = null;
	// pVisits must not be null. An empty list never reaches an engine and returns an error result
	// instead.
	if(pVisits.size() > 0)
	    {
	    VpEngine vpEngine = null;
	    try
		{
		// Only the first visit picks the engine, and the whole list, including visits another
		// engine would handle, goes to that engine.
		vpEngine = getEngine(pVisits.getVisit(0));
		}

			// failed to obtain an engine
	    catch(VpEngineException e)
		{
		// vpEngine is still null here because getEngine threw, so the diagnostic below carries a
		// null second argument.
		e.printStackTrace();
		java.util.Date end = new java.util.Date();
		// An error is returned as an ordinary result with no proposal results, so callers must
		// check the diagnostics rather than expect an exception.
		return(new VpEngineResults("Manager Engine",
					   start, end,
					   new VpEngineProposalResults[0],
					   new Diagnostic[] {
					       new Diagnostic(this, vpEngine, Diagnostic.ERROR,
							      "Error getting schedulability engine!",
							      ExceptionStack.getStackTrace(e)) },
					   new VpEngineAncillaryData[0]));
		}

			// the engine
	    result =
		vpEngine.computeVisitSchedulingWindows(pVisits, pConstraints,
						       pStart, pLatest);
	    }

	// =========================================================
	// there are no visits in the list
	// =========================================================
	else
	    {
	    java.util.Date end = new java.util.Date();
	    result =
		new VpEngineResults("Manager Engine",
				    start, end,
				    new VpEngineProposalResults[0],
				    new Diagnostic[] {
					new Diagnostic(this, this, Diagnostic.ERROR,
						       "No Visits",
						       "There must be at least one visit to  compute " +
						       "schedulability") },
				    new VpEngineAncillaryData[0]);
	    }

	// =========================================================
	// return the result
	// =========================================================
	return(result);
        }

    /**
     * This implementation reports no active constraints.
     * @return <code>null</code>
     */

    public ConstraintList getConstraints()
	{
	// Returns null, not an empty list, so callers must test for null.
	return(null);
        }

    /**
     * This method reports all of the active constraints for the given visit.
     * <p>This method maps the call to the underlying engine -- that engine
     * is the <code>VpEngine</code> that knows about the argument visit.
     * @exception VpEngineException if the state of the engine causes this method to
     * violate its preconditions
     */

    public ConstraintList getConstraints(VpVisit pVisit)
	throws VpEngineException
	{
	return(getEngine(pVisit).getConstraints(pVisit));
        }


    /**
     * This method reports the link sets for the list of visits.  The visits are
     * grouped by engine and each engine reports the link sets of its visits.
     * @param pVisits the visits
     * @return the link sets
     * @exception VpEngineException if the state of the engine causes this method to
     * violate its preconditions
     * @throws VpDataUnavailableException
     */

    public VisitList[] getLinkSets(VisitList pVisits)
	throws VpEngineException, VpDataUnavailableException
	{
			// the link sets and the visits grouped by engine
	java.util.List linkSets = new java.util.Vector();
	// Engines are grouped by equals and hashCode, so visits share a group only when the factory
	// returns equal engine objects for them.
	java.util.Map engines = new java.util.HashMap();

			// for all of the visits
	for(int i = 0; i < pVisits.size(); ++i)
	    {
			// encache this visits engine (and fill out a visit list for
			// each engine while we're at it)
	    VpEngine engine = getEngine(pVisits.getVisit(i));
	    // The first visit seen for an engine creates its list. Later visits are appended in input
	    // order.
	    if(engines.keySet().contains(engine) == false)
		{
		engines.put(engine, new VisitList());
		}
	    ((VisitList)engines.get(engine)).add(pVisits.getVisit(i));
	    }

			// for every engine
	java.util.Iterator allEngines = engines.keySet().iterator();
	// HashMap iteration order is unspecified, so the link sets from different engines come back in
	// no fixed order relative to the input.
	while(allEngines.hasNext())
	    {
	    VpEngine engine = (VpEngine)allEngines.next();
	    VisitList[] tmpLinkSets =
		engine.getLinkSets((VisitList)engines.get(engine));

			// add to the set
	    for(int i = 0; i < tmpLinkSets.length; ++i)
		{
		linkSets.add(tmpLinkSets[i]);
		}
	    }

			// return the set
	return((VisitList[])linkSets.toArray(new VisitList[0]));
        }


    /**
     * This method indicates whether a system property is used as a schedulability property of the 
     * given visit in the engine.
     * <p>This method maps the call to the underlying engine -- that engine
     * is the <code>VpEngine</code> that knows about the argument visit.
     * @return whether or not the property is used in the engine
     * @exception VpEngineException if the state of the engine causes this method to
     * violate its preconditions
     */

    public boolean isSchedulabilityPropertyForVisit(String pPropertyName,
						    VpVisit pVisit)
	throws VpEngineException
	{
	return(getEngine(pVisit).isSchedulabilityPropertyForVisit(pPropertyName, pVisit));
        }


    /**
     * This method obtains the schedulability engine appropriate for the
     * given visit.
     * @param pVisit the visit
     * @return the engine
     * @throws VpEngineException thrown in the event of error
     */

    private VpEngine getEngine(VpVisit pVisit)
    	throws VpEngineException
    	{
	// Every routing method in this class resolves the engine here, so a VpEngineException from the
	// factory reaches the caller unchanged.
	return(VpEngineFactory.getFactory().makeEngine(pVisit));
        }


    /**
     * This method removes a <code>RegisteredPropertyListener</code> for the given 
     * visit.
     * <p>This method maps the call to the underlying engine -- that engine
     * is the <code>VpEngine</code> that knows about the argument visit.
     * @exception VpEngineException
     */

    public void removeVisitListener(RegisteredPropertyListener pListener, 
				    VpVisit pVisit)
	throws VpEngineException
	{
	getEngine(pVisit).removeVisitListener(pListener, pVisit);
        }


    /**
     * This method validates a visit by routing the call to the engine of the visit.
     * @param pVisit the visit
     * @return the diagnostics
     * @throws VpEngineException if the engine can not be obtained or fails to validate
     */
    public Diagnostic[] validate(VpVisit pVisit) throws VpEngineException {

	// Any exception from the factory or from the visit's engine goes to the caller. No diagnostic
	// is made here.
	return getEngine(pVisit).validate(pVisit);
    }
        

}
