package edu.belsavel.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Exec_Server runs an external command and waits for it. The command's standard output and error
 * are copied to this program's own; the exit status and any exception are kept.
 */
public class Exec_Server {

	/** The program followed by its arguments.  */
	private final String[] fCommand;

	/** Exit status of the command, -1 until it has run.  */
	private int fExitStatus = -1;

	/** Exception that kept the command from running, or null.  */
	private Exception fException = null;

	/**
	 * Create a server for the command.
	 * @param command String[] holding the program path followed by its arguments.
	 */
	public Exec_Server(String[] command) {
		fCommand = command;
	}

	/** Run the command, drain its output and wait for it to end.  */
	public void start_exec_and_wait() {
		try {
			Process process = Runtime.getRuntime().exec(fCommand);
			process.getOutputStream().close();
			Thread out = drain(process.getInputStream(), System.out);
			Thread err = drain(process.getErrorStream(), System.err);
			fExitStatus = process.waitFor();
			out.join();
			err.join();
		} catch (Exception e) {
			fException = e;
		}
	}

	/** Copy the stream to the output on a thread of its own.  */
	private static Thread drain(final InputStream in, final OutputStream out) {
		Thread thread = new Thread() {
			public void run() {
				byte[] buffer = new byte[4096];
				try {
					for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
					out.flush();
				} catch (IOException e) {
					// The process has gone; nothing more to copy.
				}
			}
		};
		thread.start();
		return thread;
	}

	/** Get the exception that kept the command from running, or null.  */
	public Exception get_exception() {
		return fException;
	}

	/** Get the exit status of the command, -1 if it never ran.  */
	public int get_exit_status() {
		return fExitStatus;
	}
}
