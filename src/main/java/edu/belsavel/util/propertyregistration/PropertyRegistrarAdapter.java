package edu.belsavel.util.propertyregistration;

import edu.belsavel.util.PropertyChangeDispatcher;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * PropertyRegistrarAdapter listens to the objects of each registrant's properties and passes
 * their changes, with the registrant as source, to the registrant's listeners.
 */
public class PropertyRegistrarAdapter implements PropertyRegistrar {

	/** Listeners of each registrant.  */
	private final Map fListeners = new IdentityHashMap();

	/** Objects already listened to, each mapped to its registrant.  */
	private final Map fWatched = new IdentityHashMap();

	public synchronized void register(ObjectProperty[] properties, final Object registrant) {
		for (int i = 0; i < properties.length; i++) {
			Object object = properties[i].getObject();
			if (fWatched.containsKey(object) || !(object instanceof PropertyChangeDispatcher)) {
				continue;
			}
			fWatched.put(object, registrant);
			((PropertyChangeDispatcher) object).addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					fireChange(registrant, event);
				}
			});
		}
	}

	public synchronized void addRegisteredPropertyListener(RegisteredPropertyListener listener, Object registrant) {
		List listeners = (List) fListeners.get(registrant);
		if (listeners == null) {
			listeners = new ArrayList();
			fListeners.put(registrant, listeners);
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeRegisteredPropertyListener(RegisteredPropertyListener listener, Object registrant) {
		List listeners = (List) fListeners.get(registrant);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/** Tell the registrant's listeners of the change, outside the lock.  */
	private void fireChange(Object registrant, PropertyChangeEvent event) {
		List listeners;
		synchronized (this) {
			List current = (List) fListeners.get(registrant);
			listeners = current == null ? new ArrayList() : new ArrayList(current);
		}
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((RegisteredPropertyListener) it.next()).propertyChange(registrant, event);
		}
	}
}
