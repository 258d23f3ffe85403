package edu.belsavel.visitplanner.engine;

import edu.belsavel.visitplanner.model.ConstraintDescription;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.DoubleSchedulingWindows;

/**
 * This implementation of <code>ConstraintSchedulingWindows</code> is included in
 * the sample code in this package.
 *
 */

class SampleConstraintWindows 
	extends DoubleSchedulingWindows
	implements ConstraintSchedulingWindows
	{
			// ancillary data
	VpEngineAncillaryData[]
	    fAncillaryData = new VpEngineAncillaryData[0];
	
			// description
	private ConstraintDescription fDescription = null;


	/**
	 * The constructor records the constraint description.
	 */

	public SampleConstraintWindows(ConstraintDescription pDescription)
		{
		// =========================================================
		// initialize instance variables
		// =========================================================
		fDescription = pDescription;
		}

	
	/**
	 * This method returns a copy of the VpEngineAncillaryData objects.  
     * @return array of VpEngineAncillaryData
	 */
	
    public VpEngineAncillaryData[] getAncillaryData() {
	// =========================================================
	// create an array to return
	// =========================================================
	VpEngineAncillaryData[] results = new VpEngineAncillaryData[fAncillaryData.length];

	// =========================================================
	// copy array elements one-by-one
	// =========================================================
	for(int index = 0; index < fAncillaryData.length; ++index)
	    {
	    // Shallow copy: callers get their own array but share the ancillary data objects. The
	    // array is empty unless code in this package replaces fAncillaryData.
	    results[index] = fAncillaryData[index];
	    }
	
	// =========================================================
	// return the ancillary data
	// =========================================================
	return(results);
	}

 
    /**
     * This method retrieves the constraint description.
     */

	public ConstraintDescription getConstraintDescription() {
	 // Returned as passed to the constructor, which may be null.
	 return fDescription;
	 }
	 
 	}
