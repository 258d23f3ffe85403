package edu.belsavel.visitplanner.model;

/**
 * VpModelException is a catchall exception type that is included in the visitplanner.model
 * package as a result of out-of-bounds index, or any of a number of other errors in the intended
 * use of the model.  It is essentially generated as an exception in either of the cases 
 * where an index is meaningless, or where one of the providers of methods (and sub classes)
 * has made it impossible to correctly accomplish a request, such as when a scheduling window
 * extends before another, or when an index is required to access a model class, but can't be
 * found (for whatever reason).
 */

public class VpModelException extends Exception {

	/** Constructor for a VpModelException, with no associated message.  */
	public VpModelException() {
		// This is a checked exception, so callers must catch or declare it. That is why
		// SampleSchedulingWindows handles it inside its constructors and the typed lists convert
		// index errors into it.
		super();
	}

	/** Constructor for a VpModelException, that takes a String with an associated message.  */
	public VpModelException(String s) {
		super(s);
	}
}
