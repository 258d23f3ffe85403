package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.hst.apt.controller.HstAptController;
import edu.belsavel.tina.controller.AbstractTinaToolController;
import edu.belsavel.tina.controller.BatchTool;
import edu.belsavel.tina.controller.Statusable;
import edu.belsavel.tina.controller.TinaContext;
import edu.belsavel.tina.controller.TinaContextListener;
import edu.belsavel.tina.model.TinaDocument;
import edu.belsavel.tina.model.TinaDocumentElement;
import edu.belsavel.util.TypedCollectionAdapter;
import edu.belsavel.util.diagnostics.Diagnosable;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.util.diagnostics.DiagnosticManager;
import edu.belsavel.util.propertyregistration.RegisteredPropertyListener;
import edu.belsavel.visitplanner.engine.VpEngine;
import edu.belsavel.visitplanner.engine.VpEngineException;
import edu.belsavel.visitplanner.engine.VpEngineFactory;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitDataList;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.view.VpView;
import edu.belsavel.visitplanner.view.VpViewFactory;
import edu.belsavel.visitplanner.view.VpViewListener;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This tool controller keeps cached VisitData for each visit and builds link sets from the visits
 * in the context. It also recomputes scheduling windows and registers input and output diagnostics
 * with DiagnosticManager.
 */
public class VpTool extends AbstractTinaToolController implements BatchTool, Diagnosable, RegisteredPropertyListener, Statusable, TinaContextListener, VpViewListener, VisitListener {
	
	/**
	 * <code>fVpData</code> maintains information the Visit Planner has received
	 * about Visits.
	 */
	private final VpData fVpData = new VpToolData();
	
	// <code>fVisitsChangedWhileRequestingUpdate</code> records the Visits that
	// changed while an update of scheduling windows is running.
	private final Set fVisitsChangedWhileRequestingUpdate = new HashSet();
	
	// <code>fVisitsLinksetDiagnostics</code> maps Visits to the Diagnostics
	// generated while building link sets.
	private final Map fVisitsLinksetDiagnostics = new HashMap();
	
	// <code>fUpdateRequestInProgress</code> maintains whether an update is
	// currently
	// underway.
	private boolean fUpdateRequestInProgress = false;
	
	// <code>fVisitDataListener</code> listens to changes to data on Visits
	// made by the Visit
	// Planner.
	private final VpDataVisitChangeListener fVisitDataListener = new VpDataVisitChangeListener(fVpData);
	
	/**
	 * <code>fViews</code> maintains all views created by this controller.
	 */
	private final List fViews = new Vector();
	
	// <code>fViewPanels</code> keeps the panels housing view components.
	private final List fViewPanels = new Vector();
	
	/**
	 * Starting as an empty array means getLinkSets() never returns null, and run() does nothing
	 * before the first update.
	 */
	private VisitList[] fLinkSets = new VisitList[] {};
	
	/**
	 * <code>fVisitDataCache</code> caches the Visit data by Visit.
	 */
	private final Map fVisitDataCache = new HashMap();
	
	public VpTool() {
		super("Visit Planner", "Visit Planner", "Determines When Visits Could Schedule", null);
		super.fToolIcon = new ImageIcon(this.getClass().getResource("VisitPlannerIcon.gif"));
		
		// Set status.
		this.fUpdateRequestInProgress = false;
	}
	
	public void activate() {
		super.activate();
		
		// Get visits from the Context to base proposals upon.
		updateActiveVisits(getVisitsFromContext());
		
		return;
	}
	
	/**
	 * No listener is stored; registrations are ignored.
	 */
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
	}
	
	public void batchProcess(final TinaDocumentElement input) {
		return;
	}
	
	protected final void cacheVisitData(final VisitData visitData) {
		getVisitDataCache().put(visitData.getVisit(), visitData);
		
		return;
	}
	
	/**
	 * The lists are concatenated in order, and no duplicates are removed here.
	 */
	private static VisitList combineVisitLists(final VisitList[] visits) {
		final VisitList results = new VisitList();
		for (int i = 0; i < visits.length; i++) {
			final Iterator it = visits[i].iterator();
			while (it.hasNext()) {
				results.add(it.next());
			}
		}
		
		return results;
	}
	
	/**
	 * <code>contextChanged()</code> expects to be notified immediately whenever
	 * the TinaDocumentElements (visits, proposals, etcetera) of the Context
	 * change.
	 * 
	 * @see edu.belsavel.tina.controller.TinaContextListener#contextChanged()
	 */
	public void contextChanged() {
		// Note: There currently is no check on whether elements have changed
		// between
		// contextChanged() calls.
		if (this.isActive()) {
			updateActiveVisits(getVisitsFromContext());
		}
		
		return;
	}
	
	public void endingBatchProcess(final List completed) {
		return;
	}
	
	/**
	 * <code>getBatchProcessingClasses()</code> asks for no classes to be
	 * batch processed.
	 */
	public Class[] getBatchProcessingClasses() {
		return new Class[] {};
	}
	
	protected final TinaContext getContext() {
		return super.fContext;
	}
	
	/**
	 * <code>getDiagnostics()</code> expects to send the tool's diagnostics, if
	 * any, on demand.
	 * 
	 * @return <code>List</code> - Returns <code>List</code> of appropriate
	 *         <code>Diagnostic</code> objects.
	 */
	public List getDiagnostics() {
		return DiagnosticManager.getDiagnostics(this);
	}
	
	protected final VisitList[] getLinkSets() {
		return fLinkSets;
	}
	
	public int getMaximumDiagnosticSeverity() {
		return DiagnosticManager.getMaximumDiagnosticSeverity(this);
	}
	
	public boolean hasErrors() {
		return DiagnosticManager.hasErrors(this);
	}
	
	public void diagnosticChange(final Diagnostic diagnostic, final Diagnostic otherDiagnostic) {
	}
	
	/**
	 * This method is just for internal use.
	 * 
	 * @return <code>VpEngine</code> - Returns a VP manager engine.
	 */
	private static final VpEngine getManagerEngine() {
		// The factory is asked on every call. Any failure exits the JVM, so callers never receive
		// null.
		final VpEngineFactory engineFactory = VpEngineFactory.getFactory();
		VpEngine manager = null;
		try {
			manager = engineFactory.makeEngine(VpEngineFactory.MANAGER_ENGINE);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		return manager;
	}
	
	/**
	 * <code>getNewView()</code>expects to provide a new view on demand.
	 * 
	 * @return <code>JComponent</code> - The newly created view.
	 */
	public JComponent getNewView(final int index) {
		// If the view cannot be made, the JVM exits, so view is never null below.
		String type = VpViewFactory.VOLT_VIEW;
		VpView view = null;
		try {
			view = VpViewFactory.getFactory().makeView(type);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		// Note the new view.
		this.fViews.add(view);
		
		// Give the new view the VP tool's current data to display.
		view.updateVisitPlannerData(this.getVpData());
		
		// Listen to the view.
		view.addVpViewListener(this);
		
		// Each view component sits in its own BorderLayout panel, added at the centre.
		final JPanel comp = new JPanel(new BorderLayout());
		this.fViewPanels.add(comp);
		comp.add(view.getComponent(index));
		comp.repaint();
		comp.revalidate();
		
		return comp;
	}
	
	protected final Map getVisitDataCache() {
		return this.fVisitDataCache;
	}
	
	/**
	 * <code>getVisitsAboveDocumentElement()</code> returns the nearest Visit
	 * among the ancestors of the element passed to it.
	 */
	private static VisitList getVisitsAboveDocumentElement(final TinaDocumentElement element) {
		// This walks up the tree and stops at the first VpVisit ancestor, so the result has at
		// most one visit. A root element gives an empty list.
		final Set ret = new HashSet();
		
		final TinaDocumentElement parent = element.getParent();
		if (parent != null) {
			if (parent instanceof VpVisit) {
				ret.add(parent);
			} else {
				// Add parent's visits.
				ret.addAll(getVisitsAboveDocumentElement(parent));
			}
		}
		return new VisitList(new Vector(ret));
	}
	
	/**
	 * <code>getVisitsFromContext()</code> returns the Visits contained in the
	 * Context.
	 * 
	 * @return <code>VisitList</code> - A list of Visits in the Context.
	 */
	private VisitList getVisitsFromContext() {
		return getVisitsFromDocumentElements(getContext().getCurrentDocumentElements());
	}
	
	/**
	 * <code>getVisitsBelowDocumentElement()</code> returns a list of all the
	 * Visits below something in a tree.
	 */
	private static VisitList getVisitsBelowDocumentElement(final TinaDocumentElement element) {
		// Recursion stops at a VpVisit, so visits nested under another visit are not collected.
		// The order comes from a HashSet and is unspecified.
		final Set ret = new HashSet();
		
		final Vector children = element.getAllChildren();
		final Iterator it = children.iterator();
		while (it.hasNext()) {
			final TinaDocumentElement child = (TinaDocumentElement) it.next();
			if (child instanceof VpVisit) {
				ret.add(child);
			} else {
				ret.addAll(getVisitsBelowDocumentElement(child));
			}
		}
		return new VisitList(new Vector(ret));
	}
	
	/**
	 * A visit reached through several elements is added once for each element; this method does
	 * not remove duplicates.
	 */
	private VisitList getVisitsFromDocumentElements(final List elements) {
		final VisitList ret = new VisitList();
		
		// Find viewable Visits.
		final Iterator it = elements.iterator();
		while (it.hasNext()) {
			final TinaDocumentElement element = (TinaDocumentElement) it.next();
			
			if (element instanceof VpVisit) {
				ret.add(element);
			} else {
				// Find Visits below and above elements in trees.
				ret.addAll(getVisitsBelowDocumentElement(element));
				ret.addAll(getVisitsAboveDocumentElement(element));
			}
		}
		
		return ret;
	}
	
	protected final VpData getVpData() {
		return this.fVpData;
	}
	
	protected final boolean isActive() {
		return super.fActive;
	}
	
	/**
	 * This returns false if any affected visit is uncached or out of date. A document with no
	 * visits counts as up to date.
	 */
	public boolean isUpToDate(final TinaDocument document) {
		boolean ret = true;
		
		// Determine what Visits are affected by the input changes.
		final VisitList visits = new VisitList();
		if (document instanceof VpVisit) {
			visits.add(document);
		} else {
			// Add the Visits below and above the document.
			visits.addAll(getVisitsBelowDocumentElement(document));
			visits.addAll(getVisitsAboveDocumentElement(document));
		}
		
		for (int i = 0; i < visits.size(); i++) {
			final VpVisit visit = visits.getVisit(i);
			
			// Check whether we have the document's Visit.
			if (!this.getVisitDataCache().containsKey(visit)) {
				ret = false;
				break;
			}
			
			else if (((VisitData) this.getVisitDataCache().get(visit)).isSchedulingWindowsUpToDate()) {
				ret = true;
			} else {
				ret = false;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * An empty visit list counts as ready.
	 */
	protected boolean isVisitsReady() {
		boolean ret = true;
		
		// The Visits are ready unless one of them has input diagnostics.
		final VisitList visits = this.getVpData().getVisits();
		for (int i = 0; i < visits.size(); i++) {
			final VpVisit visit = visits.getVisit(i);
			if (this.getVpData().getVisitData(visit).getInputDiagnostics().length > 0) {
				ret = false;
				break;
			}
			
			else {
				ret = true;
			}
		}
		
		return ret;
	}
	
	/**
	 * Every visit is expected to be cached. The loop stops at the first out-of-date visit, and an
	 * empty list gives true.
	 */
	protected boolean isVisitsUpToDate(final VisitList visits) {
		boolean ret = true;
		
		final Iterator it = visits.iterator();
		while (it.hasNext() && (ret == true)) {
			final VpVisit visit = (VpVisit) it.next();
			
			if (((VisitData) this.getVisitDataCache().get(visit)).isSchedulingWindowsUpToDate()) {
				ret = true;
			} else {
				ret = false;
			}
		}
		
		return ret;
	}
	
	/**
	 * Changes to the Diagnostics property are ignored, so registering diagnostics does not mark a
	 * visit out of date. visitChanged runs first so that a change during an update is recorded.
	 */
	public void propertyChange(final Object source, final PropertyChangeEvent event) {
		if ((source instanceof VpVisit) && !event.getPropertyName().equals("Diagnostics")) {
			final VpVisit visit = (VpVisit) source;
			
			if (this.getVpData().getVisits().contains(visit)) {
				// Update Visit data that is in active use.
				this.visitChanged(visit, this.getVpData());
				
				// The scheduling windows computed for this Visit are no longer
				// valid.
				this.getVpData().getVisitData(visit).setOutOfDate();
			}
		}
	}
	
	/**
	 * Each diagnostic is stamped with this tool as its source before it is registered.
	 */
	private final void registerDiagnostics(final Diagnostic[] diagnostics) {
		for (int i = 0; i < diagnostics.length; i++) {
			diagnostics[i].setSource(this);
			DiagnosticManager.addDiagnostic(diagnostics[i], diagnostics[i]);
		}
		
		return;
	}
	
	private final void registerGlobalInputDiagnostics() {
		registerDiagnostics(this.fVpData.getInputDiagnostics());
		
		return;
	}
	
	private final void registerInputDiagnostics(final VpVisit visit) {
		registerDiagnostics(((VpVisitData) this.getVisitDataCache().get(visit)).getInputDiagnostics());
		
		return;
	}
	
	private final void registerGlobalOutputDiagnostics() {
		registerDiagnostics(this.fVpData.getOutputDiagnostics());
		
		return;
	}
	
	private final void registerOutputDiagnostics(final VpVisit visit) {
		registerDiagnostics(((VpVisitData) this.getVisitDataCache().get(visit)).getOutputDiagnostics());
		
		return;
	}
	
	/**
	 * Notes to programmers: Setting <code>fLinkSets</code> must be done using
	 * <code>setLinkSets(VisitList)</code> rather than directly. This
	 * way, a single method has responsibility for updating the link set
	 * diagnostics and all other aspects of link set updates.
	 */
	private void setLinkSets(final VisitList visits) {
		
		// Validate the selected visits.
		boolean isErrorsInVisits = false;
		// Every visit's link-set diagnostics are reset to empty before the branches below may add
		// some back. Entries for visits no longer selected stay in the map.
		for (int i = 0; i < visits.size(); i++) {
			try {
				if (getManagerEngine().validate(visits.getVisit(i)).length > 0) {
					isErrorsInVisits = true;
				}
				// start by assuming no diagnostics for any visit.
				// diagnostics could be picked back up below
				fVisitsLinksetDiagnostics.put(visits.getVisit(i), new Diagnostic[0]);
			} catch (VpEngineException e) {
				e.printStackTrace();
				System.err.println("The Visit Planner could not validate data for link sets!");
				System.exit(1);
			}
		}
		
		// If any selected visit fails validation, each visit gets its own single-visit link set.
		// For example, with three selected visits and one invalid, there are three link sets of
		// one visit each, and linked visits that were not selected are dropped.
		if (isErrorsInVisits) {
			// Fake a linksets with errors, that is where each
			// visit is in its own linkset with a error diagnostics so it will
			// basically not get scheduled
			final VisitList[] linkSets = new VisitList[visits.size()];
			for (int i = 0; i < visits.size(); i++) {
				linkSets[i] = new VisitList();
				linkSets[i].add(visits.getVisit(i));
				
				// The map entry was reset to an empty array just above, so each visit ends up with
				// exactly this one warning.
				final List diagnostics = new Vector(Arrays.asList((Diagnostic[]) fVisitsLinksetDiagnostics.get(visits.getVisit(i))));
				diagnostics.add(new Diagnostic(this, visits.getVisit(i), Diagnostic.WARNING, "Could not display linked visits.", "Due to errors among the selected visits, any linked visits that are not selected will not be displayed."));
				fVisitsLinksetDiagnostics.put(visits.getVisit(i), (Diagnostic[]) diagnostics.toArray(new Diagnostic[] {}));
			}
			
			setLinkSets(linkSets);
			
		} else {
			
			try {
				// Set up the linkset results.
				setLinkSets(getManagerEngine().getLinkSets(visits));
			} catch (VpEngineException e) {
				e.printStackTrace();
				System.err.println("The Visit Planner could not make link sets!");
				System.exit(1);
			} catch (VpDataUnavailableException e) {
				for (int i = 0; i < visits.size(); i++) {
					final Diagnostic[] diagnostics = new Diagnostic[] { new Diagnostic(this, visits.getVisit(i), Diagnostic.WARNING, "Could not display linked visits.",
							"Due to errors among linked visits, any linked visits that are not selected " + " will not be displayed.") };
					fVisitsLinksetDiagnostics.put(visits.getVisit(i), diagnostics);
				}
			}
		}
		
		return;
	}
	
	/**
	 * This is the only assignment to fLinkSets. The VisitList overload must route through here so
	 * that link-set diagnostics stay in step with the link sets.
	 */
	private final void setLinkSets(final VisitList[] linkSets) {
		this.fLinkSets = linkSets;
		
		return;
	}
	
	/**
	 * The updater runs on the caller's thread here, not as a background thread.
	 */
	public void startingBatchProcess(final List previous) {
		System.out.println("VpTool:startingBatchProcess::" + previous + ".");
		
		this.updateActiveVisits(this.getVisitsFromDocumentElements(previous));
		final SchedulingWindowsUpdater updateExecutor = new SchedulingWindowsUpdater(this);
		updateExecutor.run();
		
		return;
	}
	
	private final void unregisterDiagnostics(final Diagnostic[] diagnostics) {
		for (int i = 0; i < diagnostics.length; i++) {
			DiagnosticManager.removeDiagnostic(diagnostics[i].getObject(), diagnostics[i]);
		}
		
		return;
	}
	
	private final void unregisterGlobalInputDiagnostics() {
		unregisterDiagnostics(this.fVpData.getInputDiagnostics());
		
		return;
	}
	
	private final void unregisterInputDiagnostics(final VpVisit visit) {
		unregisterDiagnostics(((VpVisitData) this.getVisitDataCache().get(visit)).getInputDiagnostics());
		
		return;
	}
	
	private final void unregisterGlobalOutputDiagnostics() {
		unregisterDiagnostics(this.fVpData.getOutputDiagnostics());
		
		return;
	}
	
	private final void unregisterOutputDiagnostics(final VpVisit visit) {
		unregisterDiagnostics(((VpVisitData) this.getVisitDataCache().get(visit)).getOutputDiagnostics());
		
		return;
	}
	
	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
	}
	
	/**
	 * <code>updateActiveVisits()</code> manages visit calculation
	 * dependency-responsive updates on demand.
	 */
	protected void updateActiveVisits(final VisitList visits) {
		/*
		 * Determine all visits coordinated to the input visits and update all
		 * of their information and all information for those in the new
		 * overall visits selection.
		 */
		// Set link sets.
		setLinkSets(visits);
		
		// Put those of all visits into one set.
		final VisitList fullSelection = combineVisitLists(this.getLinkSets());
		
		// Stop listening to the visits currently in fVpData.
		VisitDataList tempData = new VisitDataList();
		// This is read before setVisitData replaces the active visits, so listeners come off the
		// previous selection.
		final VisitList currentVisits = this.getVpData().getVisits();
		try {
			for (int i = 0; i < currentVisits.size(); i++) {
				getManagerEngine().removeVisitListener(this, currentVisits.getVisit(i));
			}
		} catch (VpEngineException e) {
			System.err.println("The Visit Planner failed to stop listening to visit properties!");
			e.printStackTrace();
			System.exit(1);
		}
		Iterator it = fullSelection.iterator();
		while (it.hasNext()) {
			VpVisit visit = (VpVisit) it.next();
			
			// Cached data is reused, so windows that are still up to date survive reselection. The
			// cache is never pruned.
			if (!this.getVisitDataCache().containsKey(visit)) {
				this.cacheVisitData(new VpVisitData(visit));
			}
			tempData.add(this.getVisitDataCache().get(visit));
			
			// Check for data errors, replacing the previous input diagnostics.
			unregisterInputDiagnostics(visit);
			((VpVisitData) this.getVisitDataCache().get(visit)).clearInputDiagnostics();
			try {
				((VpVisitData) getVisitDataCache().get(visit)).addInputDiagnostics(getManagerEngine().validate(visit));
				
				((VpVisitData) getVisitDataCache().get(visit)).addInputDiagnostics((Diagnostic[]) fVisitsLinksetDiagnostics.get(visit));
			} catch (VpEngineException e) {
				System.err.println("Failed to check visit input data");
				e.printStackTrace();
			}
			
			// Watch for Visit changes.
			try {
				getManagerEngine().addVisitListener(this, visit);
			} catch (VpEngineException e) {
				System.err.println("Failed to start listening to visit properties!");
				e.printStackTrace();
			}
		}
		
		unregisterGlobalInputDiagnostics();
		this.getVpData().clearInputDiagnostics();
		this.getVpData().setVisitData(tempData);
		
		// Give the global and local Diagnostics to the Vis Planner data for
		// reporting.
		registerGlobalInputDiagnostics();
		// Global input diagnostics are added to every visit, so any global problem makes
		// isVisitsReady() return false.
		it = this.getVpData().getVisits().iterator();
		while (it.hasNext()) {
			final VpVisit visit = (VpVisit) it.next();
			((VpVisitData) this.getVisitDataCache().get(visit)).addInputDiagnostics(this.getVpData().getInputDiagnostics());
			
			registerInputDiagnostics(visit);
		}
		
		// Add all proposed selected visits.
		this.getContext().setInferredDocumentElements(new Vector(fullSelection));
		
		return;
	}
	
	/**
	 * The selection is refreshed first, so the background update sees the current link sets.
	 */
	public void updateRequested(final VpView view) {
		// Get visits from the Context to base proposals upon.
		updateActiveVisits(getVisitsFromContext());
		
		// Recompute the scheduling windows.
		updateSchedulingWindowsInBackground();
		
		return;
	}
	
	/**
	 * Each request starts a new thread.
	 */
	protected void updateSchedulingWindowsInBackground() {
		final SchedulingWindowsUpdater updateExecutor = new SchedulingWindowsUpdater(this);
		updateExecutor.start();
		
		return;
	}
	
	/**
	 * <code>visitChanged(VpVisit, VpData)</code> records Visits of this tool's
	 * data that change while an update is in progress.
	 * 
	 * @param visit -
	 *            The <code>VpVisit</code> reporting a change.
	 */
	public void visitChanged(final VpVisit visit, final VpData vpData) {
		// Changes are recorded only for this tool's own data and only while an update is running.
		if ((vpData == this.fVpData) && this.fUpdateRequestInProgress) {
			// Record the fact that the Visit has changed.
			this.fVisitsChangedWhileRequestingUpdate.add(visit);
		}
		
		return;
	}
	
	public void visitsChanged(final VpView view) {
		// Not used
	}
	
	public static void main(final String[] args) {
		new HstAptController().addTool(new VpTool());
	}
	
	/**
	 * This thread recomputes scheduling windows for out-of-date link sets. Its parent is added as
	 * a data listener for the duration of the run.
	 */
	class SchedulingWindowsUpdater extends Thread {
		// <code>fParent</code> is the listener registered for visit data
		// changes while the updater runs.
		private VisitListener fParent = null;
		
		public SchedulingWindowsUpdater(final VisitListener parent) {
			// Add the parent to monitors while the thread is running and remove
			// it after completion.
			this.fParent = parent;
		}
		
		/**
		 * <code>computeWindows(VisitList, Date, Date)</code> runs a proposal
		 * for visits on the existing visit data.
		 * 
		 * @param visits -
		 *            The <code>VpVisit</code>s used to generate
		 *            a proposal and return scheduling window calculation
		 *            results.
		 * @return <code>Diagnostic[]</code> - Any diagnostics that were
		 *         returned.
		 */
		private final Diagnostic[] computeWindows(final VisitList visits, final Date startDate, final Date endDate) {
			// Old output diagnostics are unregistered before they are cleared. Once cleared, they
			// could no longer be found to unregister.
			for (int i = 0; i < visits.size(); i++) {
				// Avoid counting old output data-based diagnostics.
				unregisterOutputDiagnostics(visits.getVisit(i));
				VpTool.this.fVpData.getVisitData(visits.getVisit(i)).clearOutputDiagnostics();
			}
			
			VpEngineResults results = null;
			
			// run() passes null start and end dates here.
			results = VpTool.getManagerEngine().computeVisitSchedulingWindows(visits, VpTool.this.getVpData().getActiveConstraints(), startDate, endDate);
			
			// A set is used so that a diagnostic reported both overall and by a proposal is
			// returned once.
			final Set diagnostics = new HashSet();
			Diagnostic[] temp = results.getDiagnostics();
			for (int i = 0; i < temp.length; i++) {
				diagnostics.add(temp[i]);
			}
			
			// Store results in accepted VP tool data.
			final VpEngineProposalResults[] proposalsResults = results.getProposalsResults();
			
			for (int i = 0; i < proposalsResults.length; i++) {
				final VpEngineVisitResults[] visitsResults = proposalsResults[i].getVisitsResults();
				
				for (int j = 0; j < visitsResults.length; j++) {
					final VpVisit visit = visitsResults[j].getVisit();
					
					final SchedulingWindows schedulingWindows = visitsResults[j].getSchedulingWindows();
					
					boolean windowsCouldBeScheduled;
					// Null windows and an empty window list are both treated as unschedulable.
					if (schedulingWindows != null) {
						if (schedulingWindows.getSchedulingWindows().size() > 0) {
							windowsCouldBeScheduled = true;
						} else {
							windowsCouldBeScheduled = false;
						}
					} else {
						windowsCouldBeScheduled = false;
					}
					
					// Every visit in the results is expected to be in the cache already;
					// updateActiveVisits caches all link-set visits.
					final VisitData currentVisitData = (VisitData) VpTool.this.getVisitDataCache().get(visit);
					if (windowsCouldBeScheduled) {
						// Add visit scheduling window information.
						currentVisitData.setSchedulingWindows(visitsResults[j]);
						
						registerOutputDiagnostics(visit);
						
						// A Visit changed during the update keeps its
						// out-of-date status.
						if (VpTool.this.fVisitsChangedWhileRequestingUpdate.contains(visit)) {
							currentVisitData.setOutOfDate();
						}
					} else {
						// Show the specific reason to user regarding the fact
						// that no scheduling windows
						// fulfill currently active constraint requirements.
						currentVisitData.addOutputDiagnostics(visitsResults[j].getDiagnostics());
						
						// Output reported problems.
						registerOutputDiagnostics(visit);
						
						// Make available for update next time.
						currentVisitData.setOutOfDate();
					}
				}
				
				diagnostics.addAll(Arrays.asList(proposalsResults[i].getDiagnostics()));
			}
			
			return (Diagnostic[]) diagnostics.toArray(new Diagnostic[] {});
		}
		
		/**
		 * This is synchronized on the tool, so an updater started by another request, or a batch,
		 * waits until the running one has finished.
		 */
		public void run() {
			synchronized (VpTool.this) {
				// The whole update is skipped if any visit has input diagnostics. In that case the
				// in-progress flag and the listener are never touched.
				if (VpTool.this.isVisitsReady()) {
				
					// Set up to build up scheduling windows.
					VpTool.this.fVisitsChangedWhileRequestingUpdate.clear();
					VpTool.this.fUpdateRequestInProgress = true;
				
					// Listen to visit data changes while updating.
					VpTool.this.fVisitDataListener.addListener(this.fParent);
				
					unregisterGlobalOutputDiagnostics();
					VpTool.this.fVpData.clearOutputDiagnostics();
					for (int i = 0; i < getLinkSets().length; i++) {
					
						// Only recompute link sets whose scheduling windows are
						// out of date.
						if (!isVisitsUpToDate(VpTool.this.getLinkSets()[i])) {
							// Mark the data as updating.
							VpTool.this.getVpData().setUpdating();
						
							System.out.println(VpTool.this.getLinkSets()[i]);
							final Diagnostic[] diagnostics = computeWindows(VpTool.this.getLinkSets()[i], null, null);
							VpTool.this.fVpData.addOutputDiagnostics(diagnostics);
							registerGlobalOutputDiagnostics();
						
							final VisitList visits = VpTool.this.getVpData().getVisits();
							// The diagnostics from each recomputed link set are copied onto every
							// active visit, not just the visits in that link set.
							for (int j = 0; j < visits.size(); j++) {
								final VpVisit visit = visits.getVisit(j);
								VpTool.this.getVpData().getVisitData(visit).addOutputDiagnostics(diagnostics);
								registerOutputDiagnostics(visits.getVisit(j));
							}
						}
					}
				
					// Re-obtain full list of visits because the call to
					// computeWindows() may change the Visits in VpToolData.
					final VisitList visits = VpTool.this.getVpData().getVisits();
					for (int i = 0; i < visits.size(); i++) {
						registerOutputDiagnostics(visits.getVisit(i));
					}
				
					// Release the parent from update-listener status.
					VpTool.this.fVisitDataListener.removeListener(this.fParent);
				
					// Reset status to normal.
					VpTool.this.fUpdateRequestInProgress = false;
				}
			}
		}
	}
}
