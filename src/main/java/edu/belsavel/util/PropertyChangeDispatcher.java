package edu.belsavel.util;

import java.beans.PropertyChangeListener;

/**
 * An object that sends its property changes to the PropertyChangeListeners added to it.
 */
public interface PropertyChangeDispatcher {

	/** Add a listener to every property change of this object.  */
	void addPropertyChangeListener(PropertyChangeListener listener);
}
