package edu.belsavel.apt.model.toolinterfaces.visitplanner;

/**
 * A visit as the visit planner sees it: a name and the visit interface whose engine plans it.
 * Any getter may throw VpDataUnavailableException.
 */
public interface VpVisit {

	String VP_NAME_PROPERTY_NAME = "Visit Planner Name";
	String VP_PREFERRED_VISIT_INTERFACE_PROPERTY_NAME = "Visit Planner Preferred Visit Interface";

	/** Get the visit's name, non-null and unique.  */
	String getVpName();

	/** Get the label of the name property, or null for VP_NAME_PROPERTY_NAME.  */
	String getVpNamePropertyName();

	/** Get the visit interface whose engine plans this visit.  */
	Class getVpPreferredVisitInterface();

	/** Get the label of the preferred interface property, or null for its constant.  */
	String getVpPreferredVisitInterfacePropertyName();
}
