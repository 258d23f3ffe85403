package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.PropertyChangeDispatcher;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A plain visit for tests: a name, the preferred interface VpVisit, and property changes.
 */
public class TestVisit implements VpVisit, PropertyChangeDispatcher {

	private final PropertyChangeSupport fSupport = new PropertyChangeSupport(this);
	private String fName;

	public TestVisit(String name) {
		fName = name;
	}

	public String getVpName() {
		return fName;
	}

	/** Rename the visit, firing a change of the name property.  */
	public void setVpName(String name) {
		String old = fName;
		fName = name;
		fSupport.firePropertyChange(VP_NAME_PROPERTY_NAME, old, name);
	}

	public String getVpNamePropertyName() {
		return VP_NAME_PROPERTY_NAME;
	}

	public Class getVpPreferredVisitInterface() {
		return VpVisit.class;
	}

	public String getVpPreferredVisitInterfacePropertyName() {
		return VP_PREFERRED_VISIT_INTERFACE_PROPERTY_NAME;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		fSupport.addPropertyChangeListener(listener);
	}

	@Override
	public String toString() {
		return fName;
	}
}
