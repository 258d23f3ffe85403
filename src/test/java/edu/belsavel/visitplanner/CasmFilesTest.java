/*
 * Runs the CASM file engines end to end through the engine factory, on PlayVisit visits whose
 * proposals write into JUnit temporary directories. Helpers build a proposal with empty link
 * arrays and a fixed target. run computes windows and indexes each visit's results by visit. The
 * tests check the dummy engine's windows, diagnostics, report and input files; how bad visits,
 * unreadable answers and unsupported targets are reported; the file engine's windows for given
 * proposer windows and target positions; and the sample tool's printed output. Tests that change
 * the default time zone, user.home or System.out restore them in finally blocks.
 */
package edu.belsavel.visitplanner;

import static org.junit.Assert.*;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.DefaultSpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.*;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineFactory;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.engine.casm.CasmEngineException;
import edu.belsavel.visitplanner.engine.casm.CasmProposal;
import edu.belsavel.visitplanner.engine.casm.CasmVisit;
import edu.belsavel.visitplanner.engine.casm.fileengine.CasmFileInput;
import edu.belsavel.visitplanner.engine.casm.fileengine.DummyCasmFileEngine;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CASM file engines: input files written, CASM's answers read back into windows.
 */
public class CasmFilesTest {

	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/**
	 * Builds a proposal with the given id and directory and an empty array for every kind of link.
	 */
	static DefaultSpikeProposal proposal(int id, File directory) {
		return new DefaultSpikeProposal(id, directory, new SpikeEphemerisCorrectionLink[0],
				new SpikeGroupWithin[0], new SpikeOrientFromLink[0], new SpikeSameOrientLink[0],
				new SpikeSaveOffsetLink[0], new SpikeSequentialLink[0], new SpikeSequentialWithin[0],
				"Proposal Id", "Directory", "Ephemeris Links", "Group Withins", "Orient From Links",
				"Same Orient Links", "Save Offset Links", "Sequential Links", "Sequential Withins");
	}

	/**
	 * Every target has the same name and other fixed fields; only declination and right ascension
	 * vary between tests.
	 */
	static SpikeTarget target(double dec, double ra) {
		return new DefaultSpikeFixedTarget("T", 30, dec, ra, "Id", "Number",
				"J2000 Declination in Degrees", "J2000 Right Ascension in Degrees");
	}

	/** Run the engine and map each visit's results by visit.  */
	static Map run(String engine, List visits) throws Exception {
		// Both dates are the time of the call, and no constraints are given.
		VpEngineResults results = VpEngineFactory.getFactory().makeEngine(engine)
				.computeVisitSchedulingWindows(new VisitList(visits), new ConstraintList(), new Date(), new Date());
		Map byVisit = new HashMap();
		VpEngineProposalResults[] proposals = results.getProposalsResults();
		for (int i = 0; i < proposals.length; i++) {
			VpEngineVisitResults[] visitResults = proposals[i].getVisitsResults();
			for (int j = 0; j < visitResults.length; j++) {
				// Visit results from all proposals go into one map keyed by the visit object.
				byVisit.put(visitResults[j].getVisit(), visitResults[j]);
			}
		}
		return byVisit;
	}

	/**
	 * Keeps the texts in diagnostic order, so tests can compare whole lists.
	 */
	static List texts(Diagnostic[] diagnostics) {
		List texts = new ArrayList();
		for (int i = 0; i < diagnostics.length; i++) {
			texts.add(diagnostics[i].getText());
		}
		return texts;
	}

	@Test
	public void dummyEngineAnswersEachVisitOfEachProposal() throws Exception {
		// Two visits in two proposals, each with its own directory; the engine writes each
		// proposal's files into it.
		PlayVisit first = new PlayVisit("01", proposal(11, new File(fFolder.getRoot(), "11")), target(45d, 280d));
		PlayVisit second = new PlayVisit("02", proposal(12, new File(fFolder.getRoot(), "12")), target(10d, 20d));
		Map results = run(VpEngineFactory.DUMMY_CASM_FILE_ENGINE, Arrays.asList(first, second));
		assertEquals(2, results.size());
		for (PlayVisit visit : new PlayVisit[] { first, second }) {
			VpEngineVisitResults result = (VpEngineVisitResults) results.get(visit);
			assertTrue(result.getSchedulingWindows().getSchedulingWindows().size() > 1);
			assertFalse(result.getSchedulingWindows().getConstraintsSchedulingWindows().isEmpty());
			assertTrue(texts(result.getDiagnostics()).contains("Dummy visit diagnostic."));
			assertEquals("Roll Ranges Report", result.getAncillaryData()[0].getTitle());
			// Input files are named proposal id, a dash and visit id. For visit 01 of proposal 11
			// this checks that 11-01.pv-vdf was written.
			String prefix = visit.getSpikeProposal().getSpikeId() + "-" + visit.getSpikeId();
			assertTrue(new File(visit.getSpikeProposal().getSpikeDirectory(), prefix + ".pv-vdf").exists());
		}
	}

	@Test
	public void rollRangesReportGmtDaysBehindGmt() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// With New York as the default zone, midnight GMT on 1 January 2026 is still 31 December
		// locally. The report's first line names 1 January only if its days are formatted in GMT.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			PlayVisit visit = new PlayVisit("01", proposal(15, new File(fFolder.getRoot(), "15")), target(45d, 280d));
			VpEngineVisitResults result = (VpEngineVisitResults) run(VpEngineFactory.DUMMY_CASM_FILE_ENGINE, Arrays.asList(visit)).get(visit);
			String report = (String) result.getAncillaryData()[0].getData();
			assertTrue(report, report.startsWith("01 Jan 2026\t045.00 - 090.00"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** A dummy engine whose answer for visit 02 of each proposal is cut short.  */
	public static class CutShortEngine extends DummyCasmFileEngine {
		public CutShortEngine() throws CasmEngineException {
		}

		/**
		 * After the dummy engine writes its answers, visit 02's description file in each proposal
		 * is overwritten with an unclosed form, so reading that answer must fail.
		 */
		protected void executeCasm(CasmProposal[] proposals) throws CasmEngineException {
			super.executeCasm(proposals);
			for (int i = 0; i < proposals.length; i++) {
				try (FileWriter writer = new FileWriter(new File(proposals[i].getDirectory(), proposals[i].getId() + "-02.cv-desc"))) {
					writer.write("(schedulability-description :constraint \"suitability\"");
				} catch (IOException e) {
					// A write failure becomes the engine's own exception, keeping the message.
					throw new CasmEngineException(e.getMessage());
				}
			}
		}
	}

	@Test
	public void malformedAnswerBecomesThatVisitsDiagnostic() throws Exception {
		PlayVisit whole = new PlayVisit("01", proposal(14, new File(fFolder.getRoot(), "14")), target(45d, 280d));
		// Both visits share one proposal, so they sit in the same results entry, the whole visit
		// first.
		PlayVisit cut = new PlayVisit("02", whole.getSpikeProposal(), target(45d, 280d));
		VpEngineResults results = new CutShortEngine().computeVisitSchedulingWindows(
				new VisitList(Arrays.asList(whole, cut)), new ConstraintList(), new Date(), new Date());
		VpEngineVisitResults[] visits = results.getProposalsResults()[0].getVisitsResults();
		assertNotNull(visits[0].getSchedulingWindows());
		// The cut visit gets no windows and exactly the one read-failure diagnostic, while the
		// whole visit in the same proposal still gets windows.
		assertNull(visits[1].getSchedulingWindows());
		assertEquals(Arrays.asList("Couldn't read CASM results"), texts(visits[1].getDiagnostics()));
	}

	@Test
	public void visitFailingItsChecksGetsDiagnosticsAndCasmDoesNotRun() throws Exception {
		File directory = new File(fFolder.getRoot(), "13");
		PlayVisit good = new PlayVisit("01", proposal(13, directory), target(45d, 280d));
		// Same proposal as the good visit, but its target has declination 95. The asserts expect a
		// severity 3 diagnostic first and no windows.
		PlayVisit bad = new PlayVisit("02", good.getSpikeProposal(), target(95d, 280d));
		Map results = run(VpEngineFactory.DUMMY_CASM_FILE_ENGINE, Arrays.asList(good, bad));
		VpEngineVisitResults result = (VpEngineVisitResults) results.get(bad);
		assertNull(result.getSchedulingWindows());
		assertEquals(3, result.getDiagnostics()[0].getSeverity());
		// Not even the good visit's description file exists, so a visit failing its checks keeps
		// CASM from running for the whole proposal.
		assertFalse(new File(directory, "13-01.cv-desc").exists());
	}

	@Test
	public void nullAndNonSpikeVisitsAreReportedWithTheEngineDiagnostics() throws Exception {
		PlayVisit good = new PlayVisit("01", proposal(16, new File(fFolder.getRoot(), "16")), target(45d, 280d));
		VpEngineResults results = VpEngineFactory.getFactory().makeEngine(VpEngineFactory.DUMMY_CASM_FILE_ENGINE).computeVisitSchedulingWindows(
				new VisitList(Arrays.asList(good, null, new TestVisit("V"))), new ConstraintList(), new Date(), new Date());
		// The engine-level list starts with a summary line and then names each invalid entry in
		// order: the null visit as null and the TestVisit by its name. The valid visit is still
		// computed.
		assertEquals(Arrays.asList("There are errors.", "Visit null is invalid!", "Visit V is invalid!"), texts(results.getDiagnostics()));
		assertSame(good, results.getProposalsResults()[0].getVisitsResults()[0].getVisit());
	}

	@Test
	public void visitFileIsClosedWhenItsTargetIsNotSupported() throws Exception {
		File directory = new File(fFolder.getRoot(), "17");
		// An anonymous target that gives only the two id methods is not one of the supported
		// target kinds.
		PlayVisit visit = new PlayVisit("01", proposal(17, directory), new SpikeTarget() {
			public String getSpikeId() {
				return "T";
			}

			public String getSpikeIdPropertyName() {
				return "Id";
			}
		});
		try {
			// Writes the input files directly, without running the engine.
			new CasmFileInput(new CasmProposal[] {new CasmProposal(visit.getSpikeProposal(), new CasmVisit[] {new CasmVisit(visit)})}).createInputFiles();
			fail();
		} catch (CasmEngineException e) {
			assertTrue(e.getMessage().endsWith("targets are not supported."));
		}
		// The visit file already holds text when the target is refused, so what was written before
		// the exception reached the disk.
		assertTrue(new File(directory, "17-01.pv-vdf").length() > 0);
	}

	static Date day(String day) {
		// Parses an ISO day as midnight UTC, whatever the default zone.
		return Date.from(Instant.parse(day + "T00:00:00Z"));
	}

	@Test
	public void casmStandInWindowsFollowProposerWindowsAndTheSun() throws Exception {
		// Targets on the ecliptic at RA 90: the Sun is within 50 degrees from early May to early August.
		PlayVisit windowed = new PlayVisit("01", proposal(21, new File(fFolder.getRoot(), "21")), target(0d, 90d)) {
			// The proposer window runs from 1 May to 1 September.
			public SpikeProposerWindow[] getSpikeProposerWindows() {
				return new SpikeProposerWindow[] {new SpikeProposerWindow(day("2026-05-01"), day("2026-09-01"))};
			}
		};
		// The windowed visit allows two orient ranges; the free visit is given an empty orient
		// array.
		windowed.setSpikeAbsoluteOrients(new SpikeRollRange[] {new SpikeRollRange(45d, 90d), new SpikeRollRange(225d, 270d)});
		PlayVisit free = new PlayVisit("02", windowed.getSpikeProposal(), target(0d, 90d));
		free.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
		Map results = run(VpEngineFactory.CASM_FILE_ENGINE, Arrays.asList(windowed, free));
		// Rows give the expected value on each day, windowed visit first. The windowed visit is 1
		// only on 1 May and 31 August: inside its window but outside the Sun's period. It is 0 on
		// 1 September and after. The free visit is 0 only on the two 21 June days.
		String[] days = {"2026-04-30", "2026-05-01", "2026-06-21", "2026-08-31", "2026-09-01", "2026-12-21", "2027-06-21"};
		double[][] expected = {{0, 1, 0, 1, 0, 0, 0}, {1, 1, 0, 1, 1, 1, 0}};
		PlayVisit[] visits = {windowed, free};
		for (int i = 0; i < visits.length; i++) {
			SchedulingWindows windows = ((VpEngineVisitResults) results.get(visits[i])).getSchedulingWindows();
			for (int j = 0; j < days.length; j++) {
				// Scheduling values are Doubles and are compared exactly.
				assertEquals(days[j], expected[i][j], ((Double) windows.getSchedulingValue(day(days[j]))).doubleValue(), 0);
			}
		}
		String report = (String) ((VpEngineVisitResults) results.get(windowed)).getAncillaryData()[0].getData();
		// The report starts on the first day of the proposer window with the first orient range,
		// 45 to 90, printed with three integer digits and two decimals.
		assertTrue(report, report.startsWith("01 May 2026\t045.00 - 090.00"));
	}

	@Test
	public void sampleToolPrintsItsSchedulableAndItsUnschedulableVisit() throws Exception {
		// The tool needs an AptFiles folder under user.home, so user.home points at the temporary
		// folder, and System.out is captured. Both are restored even if the tool throws.
		String home = System.getProperty("user.home");
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		fFolder.newFolder("AptFiles");
		System.setProperty("user.home", fFolder.getRoot().getPath());
		System.setOut(new PrintStream(text));
		try {
			VpSampleTool.main(new String[] { "t" });
		} finally {
			System.setOut(out);
			System.setProperty("user.home", home);
		}
		// Date.toString prints in the default zone, so this match needs that zone's name to print
		// as UTC.
		assertTrue(text.toString(), text.toString().contains("Visit 01: Schedulable\n\t[Thu Jan 01 00:00:00 UTC 2026-"));
		assertTrue(text.toString().contains("Visit 02: Unschedulable"));
		assertTrue(text.toString().contains("Error: Visit 02 is not schedulable in the planning window"));
	}
}
