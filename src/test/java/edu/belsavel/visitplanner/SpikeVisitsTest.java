/*
 * Runs the CASM engine over Spike proposals, targets and visits built in memory. It covers
 * validation diagnostics per visit, grouping of visits into link sets, name-sorted order, change
 * propagation to visit data and listeners, and the standalone proposal, target and visit checkers.
 * Helper visits share one proposal, so links set on that proposal tie those visits together. Each
 * test compares only error-severity texts, so lower-severity notes never affect the expected
 * lists.
 */
package edu.belsavel.visitplanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.DefaultSpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.*;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeMovingTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.*;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.casm.CasmEngine;
import edu.belsavel.visitplanner.engine.casm.SpikeProposalChecker;
import edu.belsavel.visitplanner.engine.casm.SpikeTargetChecker;
import edu.belsavel.visitplanner.engine.casm.SpikeVisitChecker;
import edu.belsavel.visitplanner.model.VisitDataState;
import edu.belsavel.visitplanner.model.VisitList;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The Spike visit model at work in the CASM engine classes. */
public class SpikeVisitsTest {

	/**
	 * The empty anonymous subclass overrides nothing, so every call runs CasmEngine's own code.
	 */
	private final CasmEngine fEngine = new CasmEngine() {};

	private static DefaultSpikeProposal proposal(File directory) {
		// All seven link arrays start empty, so visits are unlinked until a test sets links. The
		// trailing strings are labels, and tests below expect them inside diagnostic texts, as in
		// "Same Orient Links links are invalid!".
		return new DefaultSpikeProposal(1234, directory, new SpikeEphemerisCorrectionLink[0],
				new SpikeGroupWithin[0], new SpikeOrientFromLink[0], new SpikeSameOrientLink[0],
				new SpikeSaveOffsetLink[0], new SpikeSequentialLink[0], new SpikeSequentialWithin[0],
				"Proposal Id", "Directory", "Ephemeris Links", "Group Withins", "Orient From Links",
				"Same Orient Links", "Save Offset Links", "Sequential Links", "Sequential Withins");
	}

	/**
	 * The parameters are declination, then right ascension, in the constructor's order. So
	 * target(280d, 45d) puts 280 in the declination slot, which the checker test expects to be
	 * rejected.
	 */
	private static DefaultSpikeFixedTarget target(double dec, double ra) {
		return new DefaultSpikeFixedTarget("NGC 1316", 30, dec, ra, "Id", "Number",
				"J2000 Declination in Degrees", "J2000 Right Ascension in Degrees");
	}

	private static PlayVisit visit(String id, DefaultSpikeProposal proposal) throws Exception {
		// Every helper visit gets the same fixed target, at declination 45 and right ascension
		// 280, which the checkers accept.
		return new PlayVisit(id, proposal, target(45d, 280d));
	}

	/** Texts of the error diagnostics.  */
	private static List errors(Diagnostic[] diagnostics) {
		List texts = new ArrayList();
		for (int i = 0; i < diagnostics.length; i++) {
			// Only severity 3 is kept, so the severity-1 note in the listener test never shows up
			// here. The input order is preserved, and the tests rely on that when comparing
			// ordered lists.
			if (diagnostics[i].getSeverity() == 3) {
				texts.add(diagnostics[i].getText());
			}
		}
		return texts;
	}

	@Test
	public void validateFindsTheErrorsOfEachVisit() throws Exception {
		DefaultSpikeProposal proposal = proposal(new File("AptFiles/1234"));
		PlayVisit schedulable = visit("01", proposal);
		// With a target, a proposal directory and absolute orients set, the expected result is an
		// empty error list.
		schedulable.setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(45d, 90), new SpikeRollRange(225d, 270d) });
		assertEquals(new ArrayList(), errors(fEngine.validate(schedulable)));

		// A null target gives one error about targets. A null proposal directory gives one about
		// the directory, prefixed with the proposal id 1234.
		assertEquals(Arrays.asList("A Targets is invalid!"),
				errors(fEngine.validate(new PlayVisit("02", proposal, null))));
		assertEquals(Arrays.asList("Proposal 1234: Directory is invalid!"),
				errors(fEngine.validate(visit("03", proposal(null)))));

		// The visit is built directly with an empty name and mostly null fields, to reach the
		// naming checks.
		DefaultSpikeVisit unnamed = new DefaultSpikeVisit("04", "", proposal, new SpikeRollRange[0], false, false,
				false, null, false, SpikePcsModeValue.FGS, null, new SpikeProposerWindow[0], SpikeVisitStatus.ACTIVE,
				new SpikeTarget[] { target(45d, 280d) }, null, 30, SpikeVisit.class,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
		// The TIC data is estimated from the visit itself before validating. The one empty name is
		// then expected to produce two distinct name errors, in this order.
		unnamed.setSpikeTicData(SpikeTicData.makeEstimatedTicData(unnamed));
		assertEquals(Arrays.asList("Visit name is invalid.", "Visit Planner Name is invalid!"),
				errors(fEngine.validate(unnamed)));
	}

	@Test
	public void linkSetsGroupVisitsTiedByAnyLink() throws Exception {
		DefaultSpikeProposal proposal = proposal(new File("AptFiles/1234"));
		PlayVisit v1 = visit("11", proposal), v2 = visit("12", proposal), v3 = visit("13", proposal);
		PlayVisit v4 = visit("14", proposal), v5 = visit("15", proposal), alone = visit("16", proposal);
		// Times are in seconds: 3 and 60 days are 259200 and 5184000. v1 links to v2 sequentially,
		// while v2 links to v3 and v4 links to v5 through group-withins.
		proposal.setSpikeSequentialLinks(new SpikeSequentialLink[] {
				new SpikeSequentialLink(SpikeLinkType.AFTER, 3d * 86400d, 60d * 86400d, v1, v2) });
		proposal.setSpikeGroupWithins(new SpikeGroupWithin[] {
				new SpikeGroupWithin(10d * 86400d, new SpikeVisit[] { v2, v3 }),
				new SpikeGroupWithin(10d * 86400d, new SpikeVisit[] { v4, v5 }) });

		// The input order is scrambled and v2 is missing. The expected result still pulls v2 into
		// the first set through its links, sorts visits within each set, orders the sets, and
		// gives the unlinked visit a set of its own.
		VisitList[] sets = fEngine.getLinkSets(new VisitList(Arrays.asList(new Object[] { v5, alone, v3, v1, v4 })));
		assertEquals("[[Visit 11, Visit 12, Visit 13], [Visit 14, Visit 15], [Visit 16]]", Arrays.asList(sets).toString());
	}

	@Test
	public void visitsSharingANameStayTogetherWhenSorted() throws Exception {
		DefaultSpikeProposal proposal = proposal(new File("AptFiles/1234"));
		// Two distinct visits share the id 31.
		VisitList visits = new VisitList(Arrays.asList(new Object[] {
				visit("31", proposal), visit("31 b", proposal), visit("31", proposal) }));
		// Sorting keeps the equal names together, ahead of "31 b". Link sets still give each of
		// the three its own set, so an equal name does not merge visits.
		assertEquals("[Visit 31, Visit 31, Visit 31 b]", VisitList.sortOnName(visits).toString());
		assertEquals("[[Visit 31], [Visit 31], [Visit 31 b]]", Arrays.asList(fEngine.getLinkSets(visits)).toString());
	}

	@Test
	public void aVisitChangeMarksItsDataOutOfDateAndReachesVisitListeners() throws Exception {
		DefaultSpikeProposal proposal = proposal(new File("AptFiles/1234"));
		PlayVisit changed = visit("21", proposal), other = visit("22", proposal);
		// Both data objects start out updating, so a later change is visible as a move to out of
		// date.
		VpVisitData changedData = new VpVisitData(changed), otherData = new VpVisitData(other);
		changedData.setUpdating();
		otherData.setUpdating();
		final List heard = new ArrayList();
		// The listener is registered for the changed visit only, so the other visit's change must
		// not be heard.
		fEngine.addVisitListener((source, event) -> heard.add(source + ": " + event.getPropertyName()), changed);

		// A diagnostic change is heard but leaves the data updating. Only the orient change marks
		// it out of date.
		changed.diagnosticChange(null, new Diagnostic(this, changed, 1, "Note", "Note"));
		assertSame(VisitDataState.UPDATING, changedData.getState());
		changed.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
		other.setSpikeAbsoluteOrients(new SpikeRollRange[0]);

		assertSame(VisitDataState.OUT_OF_DATE, changedData.getState());
		// Events arrive in firing order, each rendered as the visit followed by the property name.
		assertEquals(Arrays.asList("Visit 21: Diagnostics", "Visit 21: Absolute Orients"), heard);
	}

	@Test
	public void checkersReportBadData() throws Exception {
		DefaultSpikeProposal proposal = proposal(new File("AptFiles/1234"));
		// A null link array makes the proposal checker report that link kind as invalid, using its
		// label.
		proposal.setSpikeSameOrientLinks(null);
		assertEquals(Arrays.asList("Same Orient Links links are invalid!"), errors(SpikeProposalChecker.check(proposal, this)));

		assertEquals(Arrays.asList("A Valid J2000 Declination in Degrees has not been specified."),
				errors(SpikeTargetChecker.check(target(280d, 45d), this)));

		// One shared diagnostic, carried by both exceptions below, so the tests can check that it
		// is passed through.
		final Diagnostic why = new Diagnostic(this, null, 3, "Phase unavailable", "No phase");
		PlayVisit unreadable = new PlayVisit("31", proposal(new File("AptFiles/1234")), target(45d, 280d)) {
			public SpikePhase getSpikePhase() {
				throw new VpDataUnavailableException("No phase", new Diagnostic[] { why });
			}
		};
		// When reading a property throws VpDataUnavailableException, the visit checker's result is
		// expected to be exactly that exception's diagnostic.
		assertEquals(Arrays.asList(new Object[] { why }), Arrays.asList(SpikeVisitChecker.check(unreadable, this)));

		// The level strings are empty and level 3 throws. The expected errors are the level 1
		// complaint, then the carried diagnostic's text "Phase unavailable".
		DefaultSpikeMovingTarget noLevel3 = new DefaultSpikeMovingTarget("Io", 2, "", "", "", "Id", "Number",
				"Level 1", "Level 2", "Level 3") {
			public String getSpikeLevel3() {
				throw new VpDataUnavailableException("No level 3", new Diagnostic[] { why });
			}
		};
		assertEquals(Arrays.asList("Level 1 is invalid!", "Phase unavailable"), errors(SpikeTargetChecker.check(noLevel3, this)));
	}
}
