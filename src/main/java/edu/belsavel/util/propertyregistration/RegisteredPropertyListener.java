package edu.belsavel.util.propertyregistration;

import java.beans.PropertyChangeEvent;

/**
 * Told of the property changes of a registrant it listens to.
 */
public interface RegisteredPropertyListener {

	/**
	 * A property of the registrant changed.
	 * @param source Object registrant whose property changed.
	 * @param event PropertyChangeEvent as the property's object fired it.
	 */
	void propertyChange(Object source, PropertyChangeEvent event);
}
