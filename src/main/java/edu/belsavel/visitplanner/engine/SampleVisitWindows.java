package edu.belsavel.visitplanner.engine;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.visitplanner.model.ConstraintDescription;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.DoubleSchedulingWindows;
import edu.belsavel.visitplanner.model.ObservatoryRestrictionDescription;
import edu.belsavel.visitplanner.model.ObserverRequirementDescription;
import edu.belsavel.visitplanner.model.VisitSchedulingWindows;
import edu.belsavel.visitplanner.model.VpModelException;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * This implementation of <code>VisitSchedulingWindows</code> is
 * included in the sample code in this package.  The windows are
 * read from XML.
 *
 */

class SampleVisitWindows 
    extends DoubleSchedulingWindows
    implements VisitSchedulingWindows
    {


	
	// Instance variables.

				// ancillary data
	VpEngineAncillaryData[]
	    fAncillaryData = new VpEngineAncillaryData[0];
	
				// the constraints windows
	Collection fConstraintsWindows = new Vector();

				// the visit
	VpVisit fVisit = null;
	
    
	
	// Constructors.
	
	public SampleVisitWindows(Element pElement, VpVisit pVisit) throws VpEngineException
		{
		// =========================================================
		// initialize instance variables
		// =========================================================
			// extract the total and constraints windows elements
		Element totalWindowsElement = pElement.getChild("TotalWindows");
		// Both child elements must be present. JDOM returns null for a missing child, and the
		// populate methods below dereference it.
		Element constraintWindowsElement = pElement.getChild("ConstraintsWindows");

			// extract the individual windows and record them in
			// this object
		populateWindows(this, totalWindowsElement);
		
			// extract the individual constraints windows and record
			// them in the fConstraintsWindows collection
		populateConstraintsWindows(this, constraintWindowsElement);

				// save the visit
		fVisit = pVisit; 
		}

	
    
	
	// Public methods	    

	 /**
	* This method returns a copy of the ancillary data.
	* @return all of the ancillary data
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
            results[index] = fAncillaryData[index];
            }

        // =========================================================
        // return the ancillary data
        // =========================================================
        return(results);
        }

 
    /**
     * This method extracts a collection of Strings from the given
     * parent XML element.
     * @param pParent the parent of the children of interest
     * @param pNameOfInterestSet the name the set whose children are
     *   to be extracted
     * @param pNameOfInterestChild the name of the children to be
     *   extracted from the parent
     * @return the children assembled as a collection
     */

    private static Collection getChildsValuesSet
	(Element pParent, String pNameOfInterestSet,
	 String pNameOfInterestChild)
        {
		// the set of interest
	Collection results = new Vector();
	// The named set must exist, or the getChildren call below throws a NullPointerException. An
	// existing set with no matching children gives an empty collection.
	Element element = pParent.getChild(pNameOfInterestSet);

	// the children of interest
	List elements = element.getChildren(pNameOfInterestChild);

                // store the values
	for(int i = 0; i < elements.size(); ++i)
	    {
	    // getText returns the raw text, so surrounding whitespace in the XML becomes part of the
	    // value.
	    results.add(((Element)elements.get(i)).getText());
	    }

	// return the set
	return(results);
	}

	/**
	 * This method returns the scheduling windows of the constraints.
     * @return collection of constraints scheduling windows
	 */
 
	public Collection getConstraintsSchedulingWindows() {
		return fConstraintsWindows;	
	    }	

		/**
	 * This method returns the visit to which it applies.
	 */
 
	public VpVisit getVisit() {
		return fVisit;	
	    }	


	// Private methods
		
	/**
	 * This method creates a <code>ConstraintSchedulingWindows</code> from 
	 * <code>xml</code>.
	 * @param pElement the XML element to be converted to a <code>ConstraintSchedulingWindows</code>
	 * @return the <code>ConstraintSchedulingWindows</code>
	 * @throws VpEngineException
	 */

	private static ConstraintSchedulingWindows
	    makeConstraintWindows(Element pElement) throws VpEngineException
	{
				// =========================================================
				// collate the constraint
				// =========================================================
				// collate constraint requirements
				// =========================================================
	Collection values =
	    getChildsValuesSet(pElement, "ObserverRequirements",
			       "ObserverRequirement");
	// Each string becomes one requirement, in document order.
	Collection oRequirements = new Vector();
	Iterator input = values.iterator();
	while(input.hasNext())
	    {
			// new requirement - as a ObserverRequirementDescription element
	    oRequirements.add(new ObserverRequirementDescription((String)input.next()));
	    }
				// =========================================================
				// collate constraint restrictions
				// =========================================================
	values =
	    getChildsValuesSet(pElement,
			       "ObservatoryRestrictions",
			       "ObservatoryRestriction");
	// Each string becomes one restriction, in document order.
	Collection olRestrictions = new Vector();
	input = values.iterator();
	while(input.hasNext())
	    {
			// new restriction - as a ObservatoryRestrictionDescription element
	    olRestrictions.add(new ObservatoryRestrictionDescription((String)input.next()));
	    }
				// =========================================================
				// form the constraint itself
				// =========================================================
	ConstraintDescription constraint = null;
	try
	    {
	    // getChildText returns null when there is no Name child, and that null is passed to the
	    // description as it is.
	    constraint = new ConstraintDescription
		(pElement.getChildText("Name"), 
		 oRequirements, olRestrictions);
	    }

	catch(edu.belsavel.visitplanner.model.VpModelException e)
	    {
	    // A VpModelException here reaches the caller as a VpEngineException.
	    System.out.println("This shouldn't happen because the exception is thrown if the " +
	                       "requirements and restrictions have illegal values.  But, we " +
	                       "are giving legal values, so there should be no problem.");

	    e.printStackTrace();
	    throw new VpEngineException("The xml constraint cannot be described: " + e.getMessage());
	    }
				// =========================================================
				// gather the schedulability
				// =========================================================
	SampleConstraintWindows results =
	    new SampleConstraintWindows(constraint);
				// =========================================================
				// collate the constraint schedulability windows
				// =========================================================
	populateWindows(results, pElement);

	return(results);
        }


	/**
	 * This method obtains the constraints windows from
	 * <code>pElement</code>.
	 * @param pVisitWindows the visit windows to which the constraints windows are added
	 * @param pElement the element
	 * @throws VpEngineException
	 */

	private static void
	    populateConstraintsWindows(SampleVisitWindows pVisitWindows,
				       Element pElement) throws VpEngineException
		{
	    	// No ConstraintWindows children leaves fConstraintsWindows empty. Document order is
	    	// preserved.
	    	List elements = pElement.getChildren("ConstraintWindows");
	    	for(int i = 0; i < elements.size(); ++i)
	    	{
	    		Element element = (Element)elements.get(i);
		    	ConstraintSchedulingWindows constraintWindows = makeConstraintWindows(element);
				pVisitWindows.fConstraintsWindows.add(constraintWindows);
	    	}
		}
	    
	
    /**
     * This method populates the scheduling windows with values from the XML.
     * @param pContainer the scheduling windows to populate
     * @param pContainerXml the XML element to extract scheduling windows from
     * @throws VpEngineException
     */

    private static void populateWindows(DoubleSchedulingWindows pContainer, Element pContainerXml)
    	throws VpEngineException
    	{
				// get the windows
	try
	    {
	    // Zero Window children is allowed, but an End child is still required.
	    List windows = pContainerXml.getChildren("Window");
	    // A SHORT date format follows the default locale and carries no time of day, so the XML
	    // dates must match this machine's locale.
	    DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
	    for(int i = 0; i < windows.size(); ++i)
		{
		Element window = (Element)windows.get(i);
		// A missing or non-numeric Value throws NullPointerException or NumberFormatException.
		// Neither is caught below, so neither is wrapped in a VpEngineException.
		Double weight = new Double(window.getChildText("Value"));
		// Windows are added in document order. A VpModelException from add or setLatestDate is
		// reported as out-of-order dates.
		pContainer.add(formatter.parse(window.getChildText("Start")), weight);
		}
	    // The latest date is set only after every window has been added.
	    pContainer.setLatestDate(formatter.parse(pContainerXml.getChildText("End")));
            }

	catch(ParseException e)
	    {
	    throw new VpEngineException("The xml scheduling windows cannot be parsed: " +
					e.getMessage());
	    }

	catch(VpModelException e)
	    {
	    throw new VpEngineException("The xml scheduling windows dates are out of order: " +
					e.getMessage());
	    }
	}

	
    /**
     * This method reports the windows followed by the constraints windows,
     * one per line.
     */

    public String toString()
    	{
    	// The windows are printed first, then each constraint window on its own line, indented by
    	// a tab.
    	String returnValue = super.toString();
    	Iterator windows = getConstraintsSchedulingWindows().iterator();
    	while(windows.hasNext())
    		{
    		returnValue += "\n\t" + windows.next();
        	}
    	return(returnValue);
	}
	
	
    }
