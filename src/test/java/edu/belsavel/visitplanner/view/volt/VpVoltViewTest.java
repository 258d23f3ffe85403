/*
 * Tests the volt view layer: building a schedulability model from tool data, replacing it on
 * update, the view factory, retrying a failed update request, the reports button label, and
 * relayout of a new display component. Data comes from the silly engine computing windows for two
 * visits over a 100-day span, and each visit's data is filled with those results. Swing parts are
 * checked by walking component trees. Work the views queue on the event thread is awaited with
 * invokeAndWait before anything is inspected.
 */
package edu.belsavel.visitplanner.view.volt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.PropertyChangeDispatcher;
import edu.belsavel.visitplanner.VpToolData;
import edu.belsavel.visitplanner.VpVisitData;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.engine.silly.SillyEngine;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.ConstraintSchedulingWindows;
import edu.belsavel.visitplanner.model.SchedulingWindow;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitDataList;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.view.VpController;
import edu.belsavel.visitplanner.view.VpView;
import edu.belsavel.visitplanner.view.VpViewException;
import edu.belsavel.visitplanner.view.VpViewFactory;
import edu.belsavel.visitplanner.view.VpViewListener;
import edu.belsavel.visitplanner.view.volt.pirating.pSchedulabilityDisplaySdmIf;

import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.vis.ObservationSchedulabilityModel;
import gov.nasa.gsfc.volt.vis.SchedulabilityDisplay;
import gov.nasa.gsfc.volt.vis.SchedulabilityTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VpVoltViewTest {

	/**
	 * A day is 86,400,000 ms. Because the constant is long, start + 100 * DAY (8,640,000,000 ms
	 * past start) does not overflow int.
	 */
	private static final long DAY = 24L * 3600 * 1000;
	/**
	 * The silly view's text is expected to use this platform line separator between lines.
	 */
	private static final String NL = System.getProperty("line.separator");

	/** A visit planned by the silly engine. */
	static class Visit implements VpVisit, PropertyChangeDispatcher {
		/**
		 * The field is package-visible so the update test can fire a property change on the visit
		 * directly.
		 */
		final PropertyChangeSupport fSupport = new PropertyChangeSupport(this);
		final String fName;
		Visit(String name) { fName = name; }
		public String getVpName() { return fName; }
		public String getVpNamePropertyName() { return null; }
		public Class getVpPreferredVisitInterface() { return VpVisit.class; }
		public String getVpPreferredVisitInterfacePropertyName() { return null; }
		public void addPropertyChangeListener(PropertyChangeListener l) { fSupport.addPropertyChangeListener(l); }
		public String toString() { return fName; }
	}

	private static VpEngineVisitResults[] compute(VisitList visits, long start) {
		// Runs the silly engine with no constraints from start to start plus 100 days. It returns
		// the visit results of the first proposal, in the engine's order.
		return new SillyEngine().computeVisitSchedulingWindows(visits, new ConstraintList(), new Date(start),
			new Date(start + 100 * DAY)).getProposalsResults()[0].getVisitsResults();
	}

	/** Two visits, B and A, with windows computed from the given start. */
	private static VpToolData makeData(long start) {
		VisitList visits = new VisitList();
		// B is added first, yet later tests expect visit index 0 to be A, so the insertion order
		// is not the order the data ends up in.
		visits.add(new Visit("B"));
		visits.add(new Visit("A"));
		VpEngineVisitResults[] results = compute(visits, start);
		VisitDataList list = new VisitDataList();
		for (int i = 0; i < results.length; i++) {
			VpVisitData vd = new VpVisitData(results[i].getVisit());
			// Storing the results is what the silly view later reports as "Up to Date" for each
			// visit.
			vd.setSchedulingWindows(results[i]);
			list.add(vd);
		}
		VpToolData data = new VpToolData();
		data.setVisitData(list);
		return data;
	}

	private static void assertTimeline(SchedulingWindows sw, SchedulabilityTreeNode node) throws Exception {
		// Only a node's first timeline is compared. Interval i must match window i in start, end
		// and value, and the value is compared exactly, with tolerance 0.
		TimeInterval[] t = node.getTimelines()[0].getIntervals();
		assertEquals(sw.getSchedulingWindows().size(), t.length);
		for (int i = 0; i < t.length; i++) {
			SchedulingWindow w = sw.getSchedulingWindows().getWindow(i);
			assertEquals(w.getStartingDate(), t[i].getStart());
			assertEquals(w.getEndingDate(), t[i].getEnd());
			assertEquals(((Double) w.getSchedulingValue()).doubleValue(), t[i].getValue(), 0);
		}
	}

	@Test
	public void modelHasARootPerVisitAndAChildPerConstraint() throws Exception {
		VpToolData data = makeData(0);
		ObservationSchedulabilityModel model = VpVoltModelController.makeModel(data);
		Observation[] obs = model.getObservations();
		assertEquals(2, obs.length);
		for (int i = 0; i < 2; i++) {
			VpVisit visit = data.getVisits().getVisit(i);
			SchedulingWindows sw = data.getVisitData(visit).getSchedulingWindows();
			ConstraintSchedulingWindows csw = (ConstraintSchedulingWindows) data.getVisitData(visit)
				.getSchedulingWindows().getConstraintsSchedulingWindows().iterator().next();
			SchedulabilityTreeNode root = model.getHierarchyModel().getRootForObservation(obs[i]);
			// Observations are expected in name order, A then B, and each root has one child for
			// its one constraint.
			assertEquals(i == 0 ? "A" : "B", root.getId());
			assertEquals(1, root.getChildCount());
			assertEquals("Orient", ((SchedulabilityTreeNode) root.getChildAt(0)).getId());
			assertTimeline(sw, root);
			assertTimeline(csw, (SchedulabilityTreeNode) root.getChildAt(0));
		}
	}

	private static BufferedImage print(SchedulabilityDisplay d) {
		BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		// A return of 0 is Printable.PAGE_EXISTS, so page 0 must render before the image is used.
		assertEquals(0, d.print(img.getGraphics(), new PageFormat(), 0));
		return img;
	}

	@Test
	public void updateReplacesTheModelAndThePicture() throws Exception {
		VpToolData data = makeData(0);
		VpVoltDisplay display = new VpVoltDisplay(data);
		ObservationSchedulabilityModel old = display.getModel().getSchedulabilityModel();
		final List events = new Vector();
		display.getModel().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) { events.add(e); }
		});
		// Snapshot taken before the change, compared pixel by pixel at the end.
		BufferedImage before = print(display);

		// The visit changes, goes out of date, and is recomputed.
		Visit a = (Visit) data.getVisits().getVisit(0);
		// Any property change on the visit, here "Target", is expected to mark its windows out of
		// date.
		a.fSupport.firePropertyChange("Target", "x", "y");
		assertFalse(data.getVisitData(a).isSchedulingWindowsUpToDate());
		((VpVisitData) data.getVisitData(a)).setSchedulingWindows(compute(data.getVisits(), 50 * DAY)[0]);
		// Recomputing from day 50 and pushing the data must fire exactly one event, which swaps
		// the old model for a new one.
		display.updateVpData(data);

		assertEquals(1, events.size());
		PropertyChangeEvent e = (PropertyChangeEvent) events.get(0);
		assertEquals(pSchedulabilityDisplaySdmIf.SCHEDULABILITY_MODEL, e.getPropertyName());
		assertSame(old, e.getOldValue());
		ObservationSchedulabilityModel now = display.getModel().getSchedulabilityModel();
		assertSame(now, e.getNewValue());
		assertNotSame(old, now);
		SchedulabilityTreeNode root = now.getHierarchyModel().getRootForObservation(now.getObservations()[0]);
		// The first interval now starts on day 50, which shows the new model holds the recomputed
		// windows.
		assertEquals(new Date(50 * DAY), root.getTimelines()[0].getIntervals()[0].getStart());
		BufferedImage after = print(display);
		// The pixels must differ, so the printed picture follows the new model.
		assertFalse(Arrays.equals(before.getRGB(0, 0, 612, 792, null, 0, 612), after.getRGB(0, 0, 612, 792, null, 0, 612)));
	}

	private static void collect(Component c, Class type, List found) {
		// Depth-first, parent before children, appending every match, so the results keep tree
		// order.
		if (type.isInstance(c)) {
			found.add(c);
		}
		if (c instanceof Container) {
			Component[] kids = ((Container) c).getComponents();
			for (int i = 0; i < kids.length; i++) {
				collect(kids[i], type, found);
			}
		}
	}

	@Test
	public void factoryMakesWorkingSillyAndVoltViews() throws Exception {
		VpToolData data = makeData(0);
		VpView silly = VpViewFactory.getFactory().makeView(VpViewFactory.SILLY_VIEW);
		silly.updateVisitPlannerData(data);
		List areas = new Vector();
		collect(silly.getComponent(0), JTextArea.class, areas);
		String text = "";
		for (int i = 0; i < areas.size(); i++) {
			text += ((JTextArea) areas.get(i)).getText() + "|";
		}
		String windows = data.getVisitData(data.getVisits().getVisit(0)).getSchedulingWindows().getSchedulingWindows().toString();
		// The text areas are joined with "|". The silly view is expected to start with A and its
		// windows, then the Orient area showing the same list, then B. Passing text as the message
		// shows the actual output on failure.
		assertTrue(text, text.startsWith("A (Up to Date)" + NL + "\t" + windows + NL + "|Orient" + windows + "|B (Up to Date)" + NL));

		VpView volt = VpViewFactory.getFactory().makeView(VpViewFactory.VOLT_VIEW);
		volt.updateVisitPlannerData(data);
		final List displays = new Vector();
		// The volt view builds its display asynchronously. The loop polls up to 100 times, 50 ms
		// apart (about 5 s), and collects on the event thread each time.
		for (int i = 0; i < 100 && displays.isEmpty(); i++) {
			Thread.sleep(50);
			final Component c = volt.getComponent(0);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() { collect(c, SchedulabilityDisplay.class, displays); }
			});
		}
		// Exactly one display is expected, holding both visits as observations.
		assertEquals(1, displays.size());
		assertEquals(2, ((SchedulabilityDisplay) displays.get(0)).getModel().getSchedulabilityModel().getObservations().length);
	}

	/** The controller's button with the given action command, once queued button changes are done. */
	private static JButton button(VpView view, String command) throws Exception {
		// Queuing an empty task and waiting for it lets earlier event-thread work, such as button
		// changes, finish before the search.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { }
		});
		List buttons = new Vector();
		collect(view.getComponent(0), JButton.class, buttons);
		for (int i = 0; i < buttons.size(); i++) {
			// Commands are compared by identity, so a match needs the button to hold the same
			// String constant that was passed in.
			if (((JButton) buttons.get(i)).getActionCommand() == command) {
				return (JButton) buttons.get(i);
			}
		}
		// Returns null when no button has the command, and the caller's next call on it then
		// throws NullPointerException.
		return null;
	}

	@Test
	public void failedUpdateRequestCanBeRetried() throws Exception {
		VpVoltView view = new VpVoltView();
		view.addVpViewListener(new VpViewListener() {
			// Every update request fails, which drives the requester down its failure path.
			public void updateRequested(VpView v) throws VpViewException { throw new VpViewException("engine down"); }
			public void visitsChanged(VpView v) { }
		});
		((VpController) view.getComponent()).enableUpdateRequests();
		try {
			// The requester runs directly on the test thread. Headless, showing the failure dialog
			// throws HeadlessException, which the test takes as proof the failure reached the
			// dialog.
			new VpVoltView.UpdateVpDataRequester(view).run();
			fail("the failure dialog cannot show headless");
		} catch (HeadlessException e) {
			// The failure was reported to the dialog.
		}
		// After the failure the update button is enabled again, so the request can be retried.
		assertTrue(button(view, VpController.REQUEST_UPDATE).isEnabled());
	}

	/** The Reports button's label when visits A and B have reports with the given labels. */
	private static String reportsLabel(String[] aLabels, String[] bLabels) throws Exception {
		VpToolData data = makeData(0);
		String[][] labels = { aLabels, bLabels };
		for (int i = 0; i < 2; i++) {
			VpVisit visit = data.getVisits().getVisit(i);
			VpEngineAncillaryData[] reports = new VpEngineAncillaryData[labels[i].length];
			for (int j = 0; j < reports.length; j++) {
				// Each label becomes a report named "<label> Report" that carries data only.
				reports[j] = new VpEngineAncillaryData(labels[i][j] + " Report", null, null, "data");
			}
			VisitData vd = data.getVisitData(visit);
			((VpVisitData) vd).setSchedulingWindows(new VpEngineVisitResults(visit, vd.getSchedulingWindows(), null, reports));
		}
		// A new view built from this data decides the Reports button text.
		return button(new VpVoltView(data), VpController.SHOW_REPORTS).getText();
	}

	@Test
	public void reportsButtonNamesALabelOnlyWhenAllVisitsShareIt() throws Exception {
		// A shared single label gives "Orient Reports". Differing labels, or one visit with an
		// extra label, give plain "Reports".
		assertEquals("Orient Reports", reportsLabel(new String[] {"Orient"}, new String[] {"Orient"}));
		assertEquals("Reports", reportsLabel(new String[] {"Orient"}, new String[] {"Sun"}));
		assertEquals("Reports", reportsLabel(new String[] {"Orient"}, new String[] {"Orient", "Sun"}));
	}

	@Test
	public void newDisplayComponentIsLaidOut() throws Exception {
		final VpController controller = (VpController) new VpVoltView().getComponent();
		new JPanel().add(controller);
		final List invalid = new Vector();
		// This repaint manager only records the components marked invalid.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addInvalidComponent(JComponent c) { invalid.add(c); }
		});
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				// Runs on the event thread, where Swing expects component changes.
				public void run() { controller.resetDisplayComponent(new JPanel()); }
			});
		} finally {
			// Passing null restores a default manager for later tests.
			RepaintManager.setCurrentManager(null);
		}
		// Replacing the display component must mark the controller invalid, so it is laid out
		// again.
		assertTrue(invalid.contains(controller));
	}
}
