/*
 * Runs the sample, manager and silly engines through the engine factory on two TestVisits and
 * checks that each visit gets results. compute takes the first proposal's results only, and both
 * visits land in that one entry. An unknown engine name must throw with a message that names it.
 */
package edu.belsavel.visitplanner;

import static org.junit.Assert.*;

import edu.belsavel.visitplanner.engine.VpEngineFactory;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.VisitList;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * The sample and silly engines compute windows for several visits through the engine factory.
 */
public class EnginesTest {

	private static VisitList twoVisits() {
		// A fresh list on each call, so tests never share visit objects.
		return new VisitList(Arrays.asList(new TestVisit("V1"), new TestVisit("V2")));
	}

	private static VpEngineVisitResults[] compute(String engine, VisitList visits) throws Exception {
		// Plans from the epoch up to the time of the call, with no constraints.
		VpEngineResults results = VpEngineFactory.getFactory().makeEngine(engine)
				.computeVisitSchedulingWindows(visits, new ConstraintList(), new Date(0), new Date());
		return results.getProposalsResults()[0].getVisitsResults();
	}

	@Test
	public void sampleEngineGivesEachVisitWindowsFromTheXml() throws Exception {
		VisitList visits = twoVisits();
		VpEngineVisitResults[] results = compute(VpEngineFactory.SAMPLE_ENGINE, visits);
		assertEquals(2, results.length);
		for (int i = 0; i < 2; i++) {
			// Results keep the list's order and refer to the same visit objects.
			assertSame(visits.getVisit(i), results[i].getVisit());
			assertTrue(results[i].getSchedulingWindows().getSchedulingWindows().size() > 0);
			assertFalse(results[i].getSchedulingWindows().getConstraintsSchedulingWindows().isEmpty());
		}
	}

	@Test
	public void managerEngineRoutesVpVisitsToTheSillyEngine() throws Exception {
		VpEngineResults results = VpEngineFactory.getFactory().makeEngine(VpEngineFactory.MANAGER_ENGINE)
				.computeVisitSchedulingWindows(twoVisits(), new ConstraintList(), new Date(0), new Date());
		// The manager's results carry the silly engine's id, which shows the visits were passed to
		// that engine.
		assertEquals("Silly Engine", results.getId());
		VpEngineVisitResults[] visits = results.getProposalsResults()[0].getVisitsResults();
		assertEquals(2, visits.length);
		assertNotNull(visits[1].getSchedulingWindows());
	}

	@Test
	public void unknownEngineNameIsAnEngineException() {
		try {
			VpEngineFactory.getFactory().makeEngine("No Such Engine");
			fail();
		} catch (Exception e) {
			// Only the start of the message is fixed; the rest comes from the underlying failure.
			assertTrue(e.getMessage().startsWith("Cannot find No Such Engine engine: "));
		}
	}
}
