package edu.belsavel.util.propertyregistration;

/**
 * A watched property: the whole of an object, so that any property change it fires counts.
 */
public class ObjectProperty {

	private final Object fObject;

	public ObjectProperty(Object object) {
		fObject = object;
	}

	public Object getObject() {
		return fObject;
	}
}
