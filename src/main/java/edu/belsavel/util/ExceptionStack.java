package edu.belsavel.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ExceptionStack turns the stack trace of a Throwable into text.
 */
public final class ExceptionStack {

	private ExceptionStack() {
	}

	/** Get the full stack trace of the throwable, as printStackTrace would print it.  */
	public static String getStackTrace(Throwable t) {
		StringWriter text = new StringWriter();
		PrintWriter writer = new PrintWriter(text);
		t.printStackTrace(writer);
		writer.flush();
		return text.toString();
	}
}
