package edu.belsavel.util.propertyregistration;

/**
 * A registry of the properties that registrants watch, and of the listeners told of their changes.
 */
public interface PropertyRegistrar {

	/** Watch the given properties for the registrant.  */
	void register(ObjectProperty[] properties, Object registrant);

	/** Tell the listener of the changes of the registrant's properties.  */
	void addRegisteredPropertyListener(RegisteredPropertyListener listener, Object registrant);

	/** Stop telling the listener of the registrant's changes.  */
	void removeRegisteredPropertyListener(RegisteredPropertyListener listener, Object registrant);
}
