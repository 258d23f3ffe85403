/*
 * Reads proposal and visit diagnostics files with ProposalDiagnostics and VisitDiagnostics and
 * checks what they parse. The dummy files from the classpath are read, written back by writeBack
 * and read again. Each diagnostic's severity, text and explanation is then compared. Other tests
 * map severity strings to numbers and make both readers throw IOException on a missing or
 * malformed file.
 */
package edu.belsavel.hst.rps2.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the diagnostics readers on the dummy files and on malformed ones.
 */
public class DiagnosticsTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/**
	 * Resolves a file in the same resource folder that CasmDescriptionTest reads its dummy
	 * description from; the folder must be a plain directory for getPath to give a usable path.
	 */
	private static File resource(String name) {
		return new File(DiagnosticsTest.class.getResource("/edu/belsavel/visitplanner/engine/casm/fileengine/" + name).getPath());
	}

	private File write(String text) throws IOException {
		File file = fFolder.newFile();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/** Write the diagnostics back as DummyCasmFileEngine does, between the stamp and end forms.  */
	private File writeBack(Diagnostic[] diagnostics, Category category) throws IOException {
		// Every form carries the category passed in and the fixed visit "01", so even a proposal
		// file written here has a visit keyword, and the proposal round trip must still read it.
		StringBuffer text = new StringBuffer("(RPS-Stamp :proposal 1 :file-name \"f\")\n");
		for (int i = 0; i < diagnostics.length; i++) {
			text.append("(rps-diagnostic\n :" + Diagnostic.SEVERITY_FORM_PARAMETER_NAME + " \"" + diagnostics[i].getSeverity() + "\"\n :"
				+ Diagnostic.CATEGORY_FORM_PARAMETER_NAME + " \"" + category + "\"\n :" + VisitDiagnostic.VISIT_FORM_PARAMETER_NAME + " \"01\"\n :"
				+ Diagnostic.TEXT_FORM_PARAMETER_NAME + " \"" + diagnostics[i].getText() + "\"\n :"
				+ Diagnostic.EXPLANATION_FORM_PARAMETER_NAME + " \"" + diagnostics[i].getExplanation() + "\"\n)\n");
		}
		return write(text.append("(End-RPS-File :checksum 0)\n").toString());
	}

	/**
	 * Overloads JUnit's assertSame for arrays, but compares severity, text and explanation field
	 * by field rather than by identity. Category and visit are not compared.
	 */
	private static void assertSame(Diagnostic[] expected, Diagnostic[] actual) {
		assertEquals(expected.length, actual.length);
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i].getSeverity(), actual[i].getSeverity());
			assertEquals(expected[i].getText(), actual[i].getText());
			assertEquals(expected[i].getExplanation(), actual[i].getExplanation());
		}
	}

	@Test
	public void dummyFilesRoundTrip() throws IOException {
		ProposalDiagnostic[] proposal = new ProposalDiagnostics(resource("dummy.cp-diag")).getProposalDiagnostics();
		VisitDiagnostic[] visit = new VisitDiagnostics(resource("dummy.cv-diag")).getVisitDiagnostics();
		assertEquals(1, proposal[0].getSeverityNumber());
		assertEquals("Dummy visit diagnostic.", visit[0].getText());
		assertSame(proposal, new ProposalDiagnostics(writeBack(proposal, Category.PROPOSAL_CATEGORY)).getProposalDiagnostics());
		assertSame(visit, new VisitDiagnostics(writeBack(visit, Category.VISIT_CATEGORY)).getVisitDiagnostics());
		// With no diagnostics the file holds just the stamp and end forms, and it still reads, as
		// an empty array.
		assertEquals(0, new VisitDiagnostics(writeBack(new Diagnostic[0], Category.VISIT_CATEGORY)).getVisitDiagnostics().length);
	}

	@Test
	public void severityNumbers() throws IOException {
		// Severities are given bare, as a keyword, quoted, in upper case and as a digit. The
		// expected numbers map Note to 1, Warning to 2, FATAL to 3 and "3" to 3.
		VisitDiagnostic[] diagnostics = new VisitDiagnostics(write("(RPS-DIAGNOSTIC :SEVERITY Note) (rps-diagnostic :severity :Warning)"
			+ " (rps-diagnostic :severity \"FATAL\") (rps-diagnostic :severity \"3\") (rps-diagnostic :severity \"severe\")")).getVisitDiagnostics();
		int[] expected = {1, 2, 3, 3};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], diagnostics[i].getSeverityNumber());
		}
		// An unknown severity reads without error. It fails only when its number is asked for,
		// with IllegalStateException.
		try {
			diagnostics[4].getSeverityNumber();
			fail("unknown severity read");
		} catch (IllegalStateException e) {
			// expected: the caller falls back to 3
		}
	}

	@Test
	public void malformedFilesThrow() throws IOException {
		// Three failing inputs: a file that doesn't exist, an unclosed string, and a keyword with
		// no value. Both readers are tried on each one.
		File[] files = {new File(fFolder.getRoot(), "missing"), write("(rps-diagnostic :text \"open"),
			write("(rps-diagnostic :severity \"info\" :text)")};
		for (int i = 0; i < files.length; i++) {
			try {
				new ProposalDiagnostics(files[i]);
				fail("read " + i);
			} catch (IOException e) {
				// expected
			}
			try {
				new VisitDiagnostics(files[i]);
				fail("read " + i);
			} catch (IOException e) {
				// expected
			}
		}
	}
}
