package edu.belsavel.visitplanner.engine.casm.fileengine;

import edu.belsavel.util.ExceptionStack;
import edu.belsavel.visitplanner.engine.casm.CasmEngineDefinition;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.model.ConstraintDescription;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.ObservatoryRestrictionDescription;
import edu.belsavel.visitplanner.model.ObserverRequirementDescription;
import edu.belsavel.visitplanner.model.VpModelException;

import java.io.File;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 
 * This defines the interface to the definition data for the CasmFileEngine. The
 * definition data is queried for at runtime. Changes to these definitions are
 * done by editing the content of the CasmFileEngineDefinition.xml file, which
 * resides in the same directory as the class files.
 * 
 */
public class XmlCasmEngineDefinition implements CasmEngineDefinition {

    //------ Constructors ---------------------------------------------------------------------------------------------

    public XmlCasmEngineDefinition() throws CasmEngineException {

        // Define local variables.

        InputStream resourceStream = CasmFileEngine.class.getResourceAsStream("CasmFileEngineDefinition.xml");

        // Create the document object, 'document', based on the file
        // 'CasmFileEngineDefinition.xml'.

        SAXBuilder builder = new SAXBuilder();
        Document document = null;
        try {
            // The resource is looked up relative to CasmFileEngine's class, which sits in this
            // same package. A JDOMException or IOException becomes a CasmEngineException here.
            document = builder.build(resourceStream);
        }
        catch (JDOMException | java.io.IOException e) {
            throw new CasmEngineException("Could not read definition: " + e.getMessage());
        }

        // Get the root Element.

        Element root = document.getRootElement();
 
        // Get the name of the root element, which should be
        // "CasmFileEngineDefinition".  Throw an exception if it isn't.
        
        Element casmFileEngineDefinition = null;

        // Any other root name is rejected, so a misplaced or wrong definition file fails here
        // rather than reading empty fields.
        if (root.getName().equals(ROOT_ELEMENT)) {
            casmFileEngineDefinition = root;
        }
        else {
            throw new CasmEngineException("Root element must be \"" + ROOT_ELEMENT + "\"");
        }

        // Fill in the fields of this definition with their actual values.
        
        
        // Grab the installation directory and program file name.
        
        fInstallationDirectory = casmFileEngineDefinition.getChildTextTrim("CasmInstallationDirectory");
        // getChildTextTrim gives null for a missing child, so an absent element leaves that field
        // null rather than failing.
        fProgramFileName = casmFileEngineDefinition.getChildTextTrim("CasmProgramFileName");

        // Get the cycle.
        
        fCycle = casmFileEngineDefinition.getChildTextTrim("Cycle");

        // Get the specified control file name root.

        fControlFileNameRoot = casmFileEngineDefinition.getChildTextTrim("CasmControlFileNameRoot");

        // Get the supported constraints.

        List supportedConstraintsElements = casmFileEngineDefinition.getChild("SupportedConstraints").getChildren("Constraint");
        // Each Constraint must contain both an ObservatoryRestrictions and an ObserverRequirements
        // child. getChild returns null for a missing one, and the next call on it then throws.
        for (int i = 0; i < supportedConstraintsElements.size(); i++) {
            Element restrictionElement = (Element)supportedConstraintsElements.get(i);
            String name = restrictionElement.getChildTextTrim("Name");
            
            List cons = restrictionElement.getChild("ObservatoryRestrictions").getChildren("ObservatoryRestriction");
            List observatoryRestrictionDescriptions = new Vector();
            for (int j = 0; j < cons.size(); j++) {
                Element e = (Element)cons.get(j);
                ObservatoryRestrictionDescription o = new ObservatoryRestrictionDescription(e.getTextTrim());
                observatoryRestrictionDescriptions.add(o);
            }
            
            cons = restrictionElement.getChild("ObserverRequirements").getChildren("ObserverRequirement");
            List observerRequirementDescriptions = new Vector();
            for (int j = 0; j < cons.size(); j++) {
                Element e = (Element)cons.get(j);
                ObserverRequirementDescription o = new ObserverRequirementDescription(e.getTextTrim());
                observerRequirementDescriptions.add(o);
            }
            
            try {
                // Requirements are passed before restrictions, the reverse of the order they were
                // read in above.
                fSupportedConstraints.add(new ConstraintDescription(name, observerRequirementDescriptions, observatoryRestrictionDescriptions));
            } catch (VpModelException e) {
                System.out.println("This should never happen because the exception is " +
                        "thrown if requirements or restrictions are not passed " +
                        "in. But, they are here, so there should be no problem.");
                e.printStackTrace();
                // This reaches the callers of the constructor as a CasmEngineException.
                throw new CasmEngineException("Could not describe constraint " + name + ": " + e.getMessage());
            }
        }
        
        
        // Get the visibility table file name.
        
        fVisibilityTableFileName = casmFileEngineDefinition.getChildText("VisibilityTableFileName");
        
        // Grab the start and end dates for the planning window.
        
        DateFormat df;
        try {
            // Expects the full month name, a two-digit day and a four-digit year, read as midnight
            // GMT. The elements are read with getChildText, so unlike the fields above they are
            // not trimmed.
            df = new SimpleDateFormat("MMMM dd, yyyy"); 
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            // A missing element passes null to parse, which throws NullPointerException, not
            // ParseException, so it is not caught here.
            fWindowsStartDate = df.parse(casmFileEngineDefinition.getChildText("WindowsStartDate")); 
            fWindowsEndDate = df.parse(casmFileEngineDefinition.getChildText("WindowsEndDate"));
        }
        catch (ParseException e) {
            throw new CasmEngineException("Could not parse window starting and ending dates: " + ExceptionStack.getStackTrace(e));
        }

    }

    //------ Public Methods -------------------------------------------------------------------------------------------

    public String getControlFileNameRoot() {
        return fControlFileNameRoot;
    }

    //------------------------------------------------------------------------------------------------------------

    public String getCycle() {
        return fCycle;
    }

    //------------------------------------------------------------------------------------------------------------

    public String getInstallationDirectory() {
        return fInstallationDirectory;
    }

    //------------------------------------------------------------------------------------------------------------

    public String getProgramFileName() {
        return fProgramFileName;
    }

    //------------------------------------------------------------------------------------------------------------

    public ConstraintList getSupportedConstraints() {
        // Returns the stored list itself, so changes made by a caller are seen by every later
        // caller.
        return fSupportedConstraints;
    }

    //------------------------------------------------------------------------------------------------------------

    public String getVisibilityTableFileName() {
        return fVisibilityTableFileName;
    }

    //------------------------------------------------------------------------------------------------------------

	public Date getWindowsEndDate() {
		// A copy is returned, so a caller changing the Date does not move the stored window end.
		return new Date(fWindowsEndDate.getTime());
	}

	//------------------------------------------------------------------------------------------------------------

	public Date getWindowsStartDate() {
        // A copy, for the same reason as the end date.
        return new Date(fWindowsStartDate.getTime());
    }

    //------ Main -----------------------------------------------------------------------------------------------------

    // This main provides testing/debugging output.

    public static void main(String[] args) throws Exception {
        XmlCasmEngineDefinition cefs = new XmlCasmEngineDefinition();
        // Joins the installation directory and program file name into the path of the program that
        // would be run.
        System.out.println("Command: " + new File(cefs.getInstallationDirectory(), cefs.getProgramFileName()).getAbsolutePath());
        System.out.println("Cycle: " + cefs.getCycle());
        System.out.println("Control File Name Root: " + cefs.getControlFileNameRoot());
        System.out.println("Constraints: " + cefs.getSupportedConstraints());
        System.out.println("Done");
    }

    //------ Static Variables -----------------------------------------------------------------------------------------

    private static final String ROOT_ELEMENT = "CasmFileEngineDefinition".intern();
    
    //------ Instance Variables ---------------------------------------------------------------------------------------

    private String fControlFileNameRoot = null;
    private String fCycle = null;
    private String fInstallationDirectory = null;
    private String fProgramFileName = null;
    private final ConstraintList fSupportedConstraints = new ConstraintList();
    private String fVisibilityTableFileName = null;
    private Date fWindowsStartDate = null;
    private Date fWindowsEndDate = null;
}
