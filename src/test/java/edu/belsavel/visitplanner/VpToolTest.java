/*
 * Drives VpTool the way its host does: given a TinaContext, registered as its listener, activated,
 * run in a batch over a document, and then faced with an edit of a visit. The visits here are also
 * document elements whose parent is a small document holding them. Proposals come from
 * CasmFilesTest helpers, with directories in a temporary folder. A second test starts a background
 * update, then a batch, and counts engine runs in captured output to show the batch reuses the
 * earlier result.
 */
package edu.belsavel.visitplanner;

import static org.junit.Assert.*;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.DefaultSpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeLinkType;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.tina.controller.TinaContext;
import edu.belsavel.tina.model.TinaDocument;
import edu.belsavel.tina.model.TinaDocumentElement;
import edu.belsavel.visitplanner.model.VisitDataState;
import edu.belsavel.visitplanner.model.VpDataState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * VpTool driven as its host drives it: through the context, activation, a batch and an edit.
 */
public class VpToolTest {

	/**
	 * Each test gets a fresh folder, so every proposal directory starts empty and is removed
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/** A visit that is an element of a host document.  */
	static class ElementVisit extends PlayVisit implements TinaDocumentElement {
		private final TinaDocumentElement fParent;

		ElementVisit(String id, DefaultSpikeProposal proposal, TinaDocumentElement parent) throws Exception {
			super(id, proposal, CasmFilesTest.target(45d, 280d));
			fParent = parent;
			// One roll range of 45 to 90 makes the visit schedulable at first. Narrowing it later
			// to a single angle is the edit that makes it unschedulable.
			setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(45d, 90d) });
		}

		public TinaDocumentElement getParent() {
			return fParent;
		}

		public Vector getAllChildren() {
			return new Vector();
		}
	}

	/** A document of three visits, the last two linked.  */
	static class Document implements TinaDocument {
		final Vector fVisits = new Vector();

		public TinaDocumentElement getParent() {
			return null;
		}

		public Vector getAllChildren() {
			return fVisits;
		}
	}

	@Test
	public void toolFollowsTheContextComputesInBatchAndSeesEdits() throws Exception {
		DefaultSpikeProposal proposal = CasmFilesTest.proposal(21, new File(fFolder.getRoot(), "21"));
		Document document = new Document();
		ElementVisit alone = new ElementVisit("01", proposal, document);
		ElementVisit first = new ElementVisit("02", proposal, document);
		ElementVisit second = new ElementVisit("03", proposal, document);
		document.fVisits.addAll(Arrays.asList(alone, first, second));
		// The link allows zero to one day, in seconds. Only first and second are linked, so alone
		// stays separate.
		proposal.setSpikeSequentialLinks(new SpikeSequentialLink[] {
			new SpikeSequentialLink(SpikeLinkType.AFTER, 0d, 86400d, first, second) });

		TinaContext context = new TinaContext();
		VpTool tool = new VpTool();
		tool.setContext(context);
		// As a context listener, the tool can answer selection changes by setting the inferred
		// elements.
		context.addTinaContextListener(tool);
		context.setCurrentDocumentElements(Arrays.asList(first));
		tool.activate();
		// Selecting first is expected to infer its linked partner as well. Selecting alone infers
		// only itself.
		assertEquals(Arrays.asList(first, second), context.getInferredDocumentElements());
		context.setCurrentDocumentElements(Arrays.asList(alone));
		assertEquals(Arrays.asList(alone), context.getInferredDocumentElements());
		// Nothing has been computed yet, so the document is not up to date.
		assertFalse(tool.isUpToDate(document));

		tool.startingBatchProcess(Arrays.asList(document));
		assertTrue(tool.isUpToDate(document));
		assertEquals(VisitDataState.SCHEDULABLE, tool.getVpData().getVisitData(first).getState());
		// After setUpdating, the overall state is expected to be ALL_SCHEDULABLE, since the batch
		// found the visits schedulable.
		tool.getVpData().setUpdating();
		assertEquals(VpDataState.ALL_SCHEDULABLE, tool.getVpData().getState());

		// A zero-width range at 45 degrees is the edit. It marks first out of date at once and
		// makes the document stale, and the next batch finds the visit unschedulable.
		first.setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(45d, 45d) });
		assertEquals(VisitDataState.OUT_OF_DATE, tool.getVpData().getVisitData(first).getState());
		assertFalse(tool.isUpToDate(document));
		tool.startingBatchProcess(Arrays.asList(document));
		assertEquals(VisitDataState.UNSCHEDULABLE, tool.getVpData().getVisitData(first).getState());
	}

	@Test
	public void anUpdateStartedWhileAnotherRunsWaitsForIt() throws Exception {
		Document document = new Document();
		document.fVisits.add(new ElementVisit("01", CasmFilesTest.proposal(22, new File(fFolder.getRoot(), "22")), document));
		TinaContext context = new TinaContext();
		VpTool tool = new VpTool();
		tool.setContext(context);
		context.setCurrentDocumentElements(new Vector(document.fVisits));
		tool.activate();
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		// Autoflush makes each line printed by the background work reach the buffer before it is
		// read.
		System.setOut(new PrintStream(text, true));
		try {
			tool.updateSchedulingWindowsInBackground();
			// The batch starts while the background update may still be running. The count below
			// expects the engine to have run only once.
			tool.startingBatchProcess(Arrays.asList(document));
		} finally {
			// The finally block restores output even on failure. The count below splits on the
			// marker, so n markers give n+1 pieces: one run gives two pieces, hence the minus one.
			System.setOut(out);
		}
		// CASM ran once: the later update found the windows the earlier one computed.
		assertEquals(1, text.toString().split(":run-casm").length - 1);
		assertTrue(tool.isUpToDate(document));
	}
}
