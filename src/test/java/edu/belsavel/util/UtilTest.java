/*
 * Checks util package behaviour that engines and views rest on, through small cases: typed lists
 * that copy their source and refuse wrong element types, a factory that builds a new object on
 * each call, the static diagnostic registry, the property registrar, and the process runner.
 * DiagnosticManager is static, so its state is shared by every test in the JVM. The diagnostics
 * test removes both diagnostics it adds.
 */
package edu.belsavel.util;

import static org.junit.Assert.*;

import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.diagnostics.DiagnosticManager;
import edu.belsavel.util.factory.FactoryAdapter;
import edu.belsavel.util.factory.FactoryException;
import edu.belsavel.util.propertyregistration.ObjectProperty;
import edu.belsavel.util.propertyregistration.PropertyRegistrarAdapter;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.TestVisit;
import edu.belsavel.visitplanner.model.VisitList;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the util package that the engines and views rest on.
 */
public class UtilTest {

	@Test
	public void typedListsCheckTypesAndCopy() {
		// The source holds a null, which VisitList accepts as an element.
		List source = new ArrayList(Arrays.asList(new TestVisit("A"), null));
		VisitList visits = new VisitList(source);
		// Clearing the source after construction leaves the list's two elements, so the list
		// copied its source rather than wrapping it.
		source.clear();
		assertEquals(2, visits.size());
		try {
			visits.add("not a visit");
			fail();
		} catch (ClassCastException expected) {
		}
		try {
			new VisitList(Arrays.asList(new Object()));
			fail();
		} catch (ClassCastException expected) {
		}
		// The refused add left the size unchanged.
		assertEquals(2, visits.size());
	}

	/** A factory with one product.  */
	private static class ListFactory extends FactoryAdapter {
		ListFactory() {
			// Registers ArrayList under the name "list". The test below shows get returns a
			// different instance on each call.
			add("list", ArrayList.class);
		}
	}

	@Test
	public void factoryMakesNewInstancesAndRefusesUnknownNames() throws Exception {
		FactoryAdapter factory = new ListFactory();
		assertNotSame(factory.get("list"), factory.get("list"));
		try {
			factory.get("tree");
			fail();
		} catch (FactoryException expected) {
		}
	}

	@Test
	public void diagnosticManagerFindsRemovesAndRanks() {
		Object owner = new Object();
		Object about = new Object();
		Diagnostic warning = new Diagnostic(owner, about, 2, "w", "w");
		Diagnostic error = new Diagnostic(owner, about, 3, "e", "e");
		// Both diagnostics share owner and subject. The asserts then find them by subject and by
		// owner, and severity 3 counts as an error while 2 does not.
		DiagnosticManager.addDiagnostic(warning, warning);
		DiagnosticManager.addDiagnostic(error, error);
		assertEquals(2, DiagnosticManager.getDiagnostics(about).size());
		assertTrue(DiagnosticManager.hasErrors(owner));
		// A null first argument still removes the error, so the warning's severity 2 becomes the
		// maximum.
		DiagnosticManager.removeDiagnostic(null, error);
		assertEquals(2, DiagnosticManager.getMaximumDiagnosticSeverity(about));
		assertFalse(DiagnosticManager.hasErrors(about));
		DiagnosticManager.removeDiagnostic(about, warning);
		// With none left, the maximum severity for the subject is 0.
		assertEquals(0, DiagnosticManager.getMaximumDiagnosticSeverity(about));
	}

	@Test
	public void registeredListenerHearsTheVisitOnce() {
		PropertyRegistrarAdapter registrar = new PropertyRegistrarAdapter();
		TestVisit visit = new TestVisit("A");
		final List sources = new ArrayList();
		RegisteredPropertyListener listener = new RegisteredPropertyListener() {
			public void propertyChange(Object source, PropertyChangeEvent event) {
				sources.add(source);
			}
		};
		// Registering the same visit and adding the same listener twice must not double events.
		// The registrar skips an object it already watches and a listener already in the
		// registrant's list.
		for (int i = 0; i < 2; i++) {
			registrar.register(new ObjectProperty[] { new ObjectProperty(visit) }, visit);
			registrar.addRegisteredPropertyListener(listener, visit);
		}
		visit.setVpName("B");
		// One name change reaches the listener once, with the registrant as the source.
		assertEquals(Arrays.asList(visit), sources);
		registrar.removeRegisteredPropertyListener(listener, visit);
		// After removal no further events arrive, although the registrar still listens to the
		// visit.
		visit.setVpName("C");
		assertEquals(1, sources.size());
	}

	@Test
	public void execServerKeepsTheExitStatusOrTheFailure() {
		// sh -c runs a shell that prints and exits with 3. The server must report that status and
		// no exception, so the test needs a POSIX shell on the path.
		Exec_Server server = new Exec_Server(new String[] { "sh", "-c", "echo out; exit 3" });
		server.start_exec_and_wait();
		assertEquals(3, server.get_exit_status());
		assertNull(server.get_exception());
		// A program that can't start gives status -1 and a kept exception, rather than a thrown
		// one.
		server = new Exec_Server(new String[] { "/no/such/program" });
		server.start_exec_and_wait();
		assertEquals(-1, server.get_exit_status());
		assertNotNull(server.get_exception());
	}
}
