/*
 * Checks that sample scheduling windows come out in the count asked for, with the first value set
 * by the flag. It also runs the self-test main methods of the two double-window classes. Their
 * console output is captured, and the test requires a pass message and no failure text.
 */
package edu.belsavel.visitplanner;

import static org.junit.Assert.*;

import edu.belsavel.visitplanner.model.DoubleSchedulingWindow;
import edu.belsavel.visitplanner.model.DoubleSchedulingWindows;
import edu.belsavel.visitplanner.model.SampleSchedulingWindows;
import edu.belsavel.visitplanner.model.SchedulingWindow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The sample windows and the self-tests of the window model.
 */
public class SampleWindowsTest {

	@Test
	public void sampleWindowsMakeTheCountAskedForStartingAsAsked() {
		// With the flag true, the test expects the first value to be 1.0 and the second 0.0.
		List windows = new SampleSchedulingWindows(new Date(0), 1000L, 10, true).getSchedulingWindows();
		assertEquals(10, windows.size());
		assertEquals(1.0, ((Double) ((SchedulingWindow) windows.get(0)).getSchedulingValue()).doubleValue(), 0);
		assertEquals(0.0, ((Double) ((SchedulingWindow) windows.get(1)).getSchedulingValue()).doubleValue(), 0);
		// With the flag false, the first value is expected to be 0.0 instead.
		SchedulingWindow first = (SchedulingWindow) new SampleSchedulingWindows(new Date(0), 1000L, 3, false)
				.getSchedulingWindows().get(0);
		assertEquals(0.0, ((Double) first.getSchedulingValue()).doubleValue(), 0);
	}

	@Test
	public void modelSelfTestsPass() {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Standard output is redirected so the printed verdicts can be searched. The finally block
		// restores it even if a main throws, so later tests do not print into this buffer.
		System.setOut(new PrintStream(text));
		try {
			DoubleSchedulingWindow.main(new String[0]);
			DoubleSchedulingWindows.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(text.toString().contains("test passed."));
		// Both checks are needed, because a pass message from one self-test does not rule out a
		// failure printed by the other.
		assertFalse(text.toString().contains("failed"));
	}
}
