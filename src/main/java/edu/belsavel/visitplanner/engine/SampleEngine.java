package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.ExceptionStack;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * This class is the VpEngine for development and testing as well as being the sample code for engine development.
 * It returns the scheduling windows read from SampleWindows.xml, one set of windows per visit, in round-robin
 * fashion.
 *
 * See also VpEngineAdapter.
 *
 */

public class SampleEngine extends VpEngineAdapter
    {
	// Static variables   ============================================================================

    /**
     * The sample window elements.  When this class is initialized, a file, SampleWindows.xml, containing XML elements
     * in the format of VisitWindows is read and the elements are recorded here.  Windows are returned in round-
     * robin fashion.  There must be at least one element in the file.
     */

    private static List sSampleWindowsElements = null;

    /**
     * Runs once when the class is loaded. The resource is looked up relative to this class's
     * package.
     */
    static 
        {
        try
            {
        		// obtain the input stream on the file, as a resource, parse the file with
        		// SAXBuilder.build() and keep the VisitWindows elements
			        InputStream input = 
			            (SampleEngine.sampleEngineClass == null 
			                ? (sampleEngineClass = classForName("edu.belsavel.visitplanner.engine.SampleEngine"))
			                : SampleEngine.sampleEngineClass).getResourceAsStream("SampleWindows.xml");
			        SAXBuilder builder = new SAXBuilder();
			        Document document = builder.build(input);
			        Element rootElement = document.getRootElement();
			        sSampleWindowsElements = rootElement.getChildren("VisitWindows");
			        }

			catch(Exception exception)
			    {
			    // Only Exceptions are caught and printed. sSampleWindowsElements then stays null,
			    // and every later use of it depends on the list having loaded.
			    exception.printStackTrace();
			    }
          }

	    /**
	     * This is the index into the windows info for the next item to return to the caller.
	     */
    
	    private static int sNextWindows = 0;

	   
    // Public methods ============================================================================

    /**
     * This method computes the visit schedulability windows in [sort of] accordance with the contract of the
     * inherited method.  Actually, the windows read from the XML are returned, one set per visit.
     */

    public synchronized VpEngineResults computeVisitSchedulingWindows(VisitList pVisits,
    		ConstraintList pConstraints, java.util.Date pStart, java.util.Date pLatest)
    	{
    			// Initialization.
    			
    			// to return	
    	VpEngineProposalResults [] proposalResults = null;

    			// Do the start and end times.	
    	Date startTime = new java.util.Date();
    	Date endTime;

					// visit and proposal diagnostics
    	Diagnostic		visitDiagnostic;
    	Diagnostic[]	visitDiagnostics;
    	Diagnostic[]	proposalDiagnostics;

    			// Create the visit results.
    	
    			// the visit windows to be created (note that if errors occur, this remains
    			// null)
    	SampleVisitWindows visitWindows;

    			// one result per visit
    	VpEngineVisitResults[] visitResults = new VpEngineVisitResults[pVisits.size()];

    	for(int index = 0; index < pVisits.size(); ++index)
    		{
    				// Get the next scheduling windows, with the provision 
    				// that the collection from XML is reused if necessary.
    			
    		if(sNextWindows == sSampleWindowsElements.size())
    		    {
    			sNextWindows = 0;
    		    }
    		// The index is static, so the round robin carries on across calls. With 3 elements and
    		// 5 visits the visits get 0, 1, 2, 0, 1, and the next call starts at 2.
    		Element element = (Element)sSampleWindowsElements.get(sNextWindows++);

    				// the visit windows to be created (note that if errors occur, this
    				// remains null)
    		visitWindows = null;

					// the visit diagnostics
			visitDiagnostics = null;

			try
				{
				// Throws VpEngineException on malformed XML. visitWindows then stays null, which
				// the loop further down reads as an error on this visit.
				visitWindows = new SampleVisitWindows(element, pVisits.getVisit(index));
	
						// reporting of the successful computation
				visitDiagnostic = 
					new Diagnostic(this, pVisits.getVisit(index), Diagnostic.INFORMATION,
					               "Windows computed.", "Windows computed.");
				}
			
					// error while getting schedulability
			catch(VpEngineException e)
				{
				// visitWindows is null here. The check below keeps visitDiagnostics null, so a
				// failed visit is stored with null windows and null diagnostics.
				visitDiagnostic = 
					new Diagnostic(this, pVisits.getVisit(index), Diagnostic.ERROR,
					               "Failed to computed windows!",
					               ExceptionStack.getStackTrace(e));
				}

					// the visit diagnostics are reported only if the read
					// from file was successful
			if(visitDiagnostic.getSeverity() != Diagnostic.ERROR)
				{
				// Reached only when construction succeeded, so visitWindows is non-null here.
				visitDiagnostics = new Diagnostic[2];
				visitDiagnostics[0] = visitDiagnostic;

						// schedulable
				if(visitWindows.isThereASchedulableWindow() == true)
					{
					visitDiagnostics[1] = 
						new Diagnostic(this, pVisits.getVisit(index),
							       Diagnostic.INFORMATION,
							       "This visit is schedulable.",
							       "There is at least one period of time during " +
							       "which this visit is schedulable.");
					}

						// not schedulable
				else
					{
					visitDiagnostics[1] = 
						new Diagnostic(this, pVisits.getVisit(index), Diagnostic.WARNING,
						               "This visit is NOT schedulable.",
						               "There are no periods of time during which this visit is schedulable.");
					}
				}

					// always store the visit results
			visitResults[index] =
				new VpEngineVisitResults(pVisits.getVisit(index), visitWindows,
				                         visitDiagnostics, new VpEngineAncillaryData[0]);
    		}

    			// for all of the visits in this proposal, determine whether there are no errors and
    			// whether all visits are schedulable
		boolean noErrors = true;
		boolean allSchedulable = true;
		for(int i = 0; i < visitResults.length; ++i)
			{
			// Null windows mark a failed visit. Such a visit does not count against
			// allSchedulable, so a run with errors can still report all visits schedulable.
			if(visitResults[i].getSchedulingWindows() == null)
				{
				noErrors = false;
				}
			else
				{
				if(visitResults[i].getSchedulingWindows().isThereASchedulableWindow() == false)
					{
					allSchedulable = false;
					}
				}
			}

				// The diagnostics.
    	
        		// The diagnostics on the noErrors step.			
    			
				// the diagnostic to report the success of visits errors check
		Diagnostic noErrorsDiagnostic;
		
				// all visits had successful schedulability calculations
		if(noErrors == true)
			{
			noErrorsDiagnostic =
				new Diagnostic(this, this, Diagnostic.INFORMATION,
				               "There are no errors on any visits.",
				               "There are no errors on any visits.");
			}

				// a visit had a failure - always report as a failure to the user
		else
			{
	               noErrorsDiagnostic =
                               new Diagnostic(this, this, Diagnostic.ERROR,
                                              "There were errors on some visits.",
                                              "There were errors on some visits.");
            		}


        		// The diagnostics on the schedulability step (i.e. 'everything is schedulable').
        
				// the diagnostic to report the result of visits schedulability check
		Diagnostic schedulableDiagnostic;
		
				// all visits are schedulable
		if(allSchedulable == true)
			{
			schedulableDiagnostic =
				new Diagnostic(this, this, Diagnostic.INFORMATION,
				               "All visits are schedulable.",
				               "All visits are schedulable.");
			}

				// at least one visit was not schedulable - report as a warning
		else
			{
			schedulableDiagnostic =
				new Diagnostic(this, this, Diagnostic.WARNING,
				               "Some visits are not schedulable.",
				               "Some visits are not schedulable.");
			}

			// Entire proposal results.

				// to return
    
			proposalDiagnostics = new Diagnostic[] { noErrorsDiagnostic, schedulableDiagnostic };
			// Every visit goes into a single proposal with ID 0, whatever proposals the visits
			// belong to.
			proposalResults = new VpEngineProposalResults[] 
				{
				new VpEngineProposalResults(0, visitResults, proposalDiagnostics, new VpEngineAncillaryData[0])
				};

			// create the entire proposal results -- remember that everything is set up to compute
			// schedulability for just one proposal
	boolean hasWarnings = false;
	boolean hasErrors = false;
	// The top-level diagnostics summarise only the two proposal diagnostics, never the individual
	// visit diagnostics.
	for(int i = 0; i < proposalDiagnostics.length; ++i)
		{
		hasWarnings = hasWarnings || (proposalDiagnostics[i].getSeverity() == Diagnostic.WARNING);
		hasErrors = hasErrors || (proposalDiagnostics[i].getSeverity() == Diagnostic.ERROR);
		}
	Diagnostic[] diagnostics = null;
	int count = 0;
	if(hasWarnings == true)
		{
		++count;
		}
	if(hasErrors == true)
		{
		++count;
		}
	// The array is sized exactly to the flags, 0 to 2 entries, with the warning placed before the
	// error. For example, one failed visit and all others schedulable gives only "There are
	// errors!". An empty visit list gives no top-level diagnostics.
	diagnostics = new Diagnostic[count];
	int index = 0;
	if(hasWarnings == true)
		{
		diagnostics[index++] = 
			new Diagnostic(this, this, Diagnostic.WARNING, "There are warnings!",
			               "One or more proposals have warnings!");
		}
	if(hasErrors == true)
		{
		diagnostics[index++] = 
			new Diagnostic(this, this, Diagnostic.ERROR, "There are errors!",
			               "One or more proposals have errors!");
		}

			// Get the end time.
    		
    	endTime = new java.util.Date();

			// Return the results.
	return
		(new VpEngineResults("Sample Engine", startTime, endTime, proposalResults, diagnostics,
				     new VpEngineAncillaryData[0]));
    		}


    /**
     * This implementation reports no active constraints.
     * @return <code>null</code>
     */

    public ConstraintList getConstraints()
	{
	return(null);
        }


    /**
     * This implementation reports no active constraints for the given visit.
     */

    public ConstraintList getConstraints(VpVisit pVisit)
	{
	return(null);
        }


    /**
     * This method returns the groupings of visits
     * which require, when operated on, operations on the other visits.
     */
    
	public VisitList[] getLinkSets(VisitList pInput)
		{
		// in this implementation, assume that all visits are to be moved in concert
		return(new VisitList[] { new VisitList(pInput) } );
		}
		
	/**
	 * This method indicates whether the given property is a Schedulability Engine property.
	 * This implementation always returns true.
	 */

	public boolean isSchedulabilityPropertyForVisit(String pPropertyName, VpVisit pModel)
		{
		// Every property name, including null, counts as a schedulability property.
		return(true);
	        }


	/**
	 *  This main routine prints every sample set of windows.
	 */

	public static void main(String [] pArguments) throws Exception
		{
		// Depends on the static initializer having loaded the list. A null visit is passed because
		// the windows are only printed.
		for(int i = 0; i < sSampleWindowsElements.size(); ++i)
		    {
		    SampleVisitWindows windows = new SampleVisitWindows((Element)sSampleWindowsElements.get(i), null);
		    System.out.println(windows);
		    }
		}


	/**
	 * This method loads the named class, reporting a missing class as a
	 * <code>NoClassDefFoundError</code>.
	 */

    static Class classForName(String pClass)
    	{
		try
			{
	        // Uses the caller's class loader.
	        return(Class.forName(pClass));
			}
	    
		catch(ClassNotFoundException e)
			{
			// An Error is not caught by catch(Exception) in the static initializer, so a missing
			// class makes initialisation of SampleEngine fail instead of just being printed.
			throw new NoClassDefFoundError(e.getMessage());
			}
        }
	
    
			// cached class of this engine, loaded on first use
	static Class sampleEngineClass;
	    		    
}
