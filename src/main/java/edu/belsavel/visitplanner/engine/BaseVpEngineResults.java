package edu.belsavel.visitplanner.engine;

import edu.belsavel.util.diagnostics.Diagnostic;

/**
 * This is the base class for the visit and proposal results from the <code>VpEngine</code>
 * interface.  It holds the ID of one visit or one proposal, the diagnostics, if any, 
 * generated in the generation of the results, and the ancillary data.  It also counts
 * the diagnostics by severity.
 */

public class BaseVpEngineResults 
{
    /**
     * Never null once the constructor has run: a null argument becomes a zero-length array, so the
     * getters can always read length.
     */
    private VpEngineAncillaryData[] fAncillaryData = null;		// the ancillary data returned from the engine
    private Diagnostic[] fDiagnostics = null;
    private Object fId = null;
    private int fNumberOfErrors = 0;
    private int fNumberOfInformationMessages = 0; 
    private int fNumberOfWarnings = 0; 

    /**
     * This constructor copies the diagnostics and the ancillary data and counts the
     * diagnostics by severity (3 = error, 2 = warning, 1 = information).
     */

    public BaseVpEngineResults(Object pId, Diagnostic[] pDiagnostics, VpEngineAncillaryData[] pAncillaryData)
    {
	// =========================================================
	// assign the values
	// =========================================================
	fId = pId;

	// A null array is stored as an empty one, so getDiagnostics never returns null.
	if(pDiagnostics != null)	// zero length arrays allowed
	{
	    fDiagnostics = new Diagnostic[pDiagnostics.length];
	    for(int i = 0; i < pDiagnostics.length; ++i)
	    {
		// Only the array is copied, not the Diagnostic objects, so later changes to the caller's
		// array do not show here. A null element would throw a NullPointerException on getSeverity
		// below.
		fDiagnostics[i] = pDiagnostics[i];
		// Any severity other than 1, 2 or 3 is kept in the array but counted nowhere, so the three
		// counts can add up to less than the array length.
		if(fDiagnostics[i].getSeverity() == Diagnostic.ERROR)
		{
		    ++fNumberOfErrors;
		}
		if(fDiagnostics[i].getSeverity() == Diagnostic.WARNING)
		{
		    ++fNumberOfWarnings;
		}
		if(fDiagnostics[i].getSeverity() == Diagnostic.INFORMATION)
		{
		    ++fNumberOfInformationMessages;
		}
	    }
	}
	else
	{
	    fDiagnostics = new Diagnostic[0];
	}
	
	// As with the diagnostics, null is stored as an empty array and zero-length arrays are kept as
	// they are.
	if(pAncillaryData != null)	// zero length arrays allowed
	{
	    fAncillaryData = new VpEngineAncillaryData[pAncillaryData.length];
	    for(int i = 0; i < pAncillaryData.length; ++i)
	    {
		fAncillaryData[i] = pAncillaryData[i];
	    }    
	}
	else
	{
	    fAncillaryData = new VpEngineAncillaryData[0];
	}
    }

    /**
     * This method reports the ancillary data.
     * @return the ancillary data
     */

    public final VpEngineAncillaryData[] getAncillaryData()
    {
	// =========================================================
	// create and populate the array to return
	// =========================================================
	VpEngineAncillaryData [] ancillaryData = new VpEngineAncillaryData[fAncillaryData.length];
	// A fresh array is returned on each call so callers cannot replace entries in this object; the
	// elements themselves are shared.
	for(int i = 0; i < fAncillaryData.length; ++i)
	{
	    ancillaryData[i] = fAncillaryData[i];
	}

	// =========================================================
	// return the array
	// =========================================================
	return(ancillaryData);
    }


    /**
     * This method reports the diagnostics for this engine.
     * @return the diagnostics
     */

    public final Diagnostic[] getDiagnostics()
    {
	// =========================================================
	// create and populate the array to return
	// =========================================================
	Diagnostic [] diagnostics = new Diagnostic[fDiagnostics.length];
	for(int i = 0; i < fDiagnostics.length; ++i)
	{
	    diagnostics[i] = fDiagnostics[i];
	}

	// =========================================================
	// return the array
	// =========================================================
	return(diagnostics);
    }


    /**
     * This method reports the ID for this proposal or visit.
     * @return the ID
     */

    public final Object getId()
    {
	// Returned as given to the constructor, which may be null.
	return(fId);
    }


    /**
     * This method reports the number of errors in the diagnostics.
     */

    public final int getNumberOfErrors()
    	{
	return(fNumberOfErrors);
        }
    

    /**
     * This method reports the number of information messages in the diagnostics.
     */

    public final int getNumberOfInformationMessages()
    	{
	return(fNumberOfInformationMessages);
        }
    

    /**
     * This method reports the number of warnings in the diagnostics.
     */

    public final int getNumberOfWarnings()
    	{
	return(fNumberOfWarnings);
        }
}
