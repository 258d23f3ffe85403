package edu.belsavel.util.factory;

/**
 * Thrown when a factory cannot make the object asked for.
 */
public class FactoryException extends Exception {

	public FactoryException(String message) {
		super(message);
	}
}
