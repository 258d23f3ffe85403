package edu.belsavel.util.factory;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * A factory that makes a new instance of the class registered under a name, through the class's
 * no-argument constructor.
 */
public class FactoryAdapter {

	/** Registered classes by name.  */
	private final Map fClasses = new HashMap();

	/** Register the class under the name, replacing any earlier one.  */
	protected void add(String name, Class clazz) {
		fClasses.put(name, clazz);
	}

	/** True when a class is registered under the name.  */
	public boolean provides(String name) {
		return fClasses.containsKey(name);
	}

	/**
	 * Make a new instance of the class registered under the name.
	 * @throws FactoryException when no class is registered under the name or it cannot be made.
	 */
	public Object get(String name) throws FactoryException {
		Class clazz = (Class) fClasses.get(name);
		if (clazz == null) {
			throw new FactoryException("Nothing is registered under the name " + name);
		}
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new FactoryException(String.valueOf(e.getCause().getMessage()));
		} catch (Exception | LinkageError e) {
			throw new FactoryException(String.valueOf(e.getMessage()));
		}
	}
}
