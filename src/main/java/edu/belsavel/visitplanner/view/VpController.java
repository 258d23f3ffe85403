/*
 * Builds the bottom control strip of a visit planner view: Update, Reports, Diagnostics and Print
 * buttons above a read-only message area, with the current display component filling the center.
 * Button clicks come back to actionPerformed, which prints the display component or queues a
 * diagnostics or reports dialog on the event dispatch thread. Both dialogs read the parent view's
 * VpData: diagnostics are word-wrapped into one text listing, and reports are the ancillary data
 * entries whose title ends in "Report". The enable, message and reset methods may be called from
 * any thread and repost themselves to the event dispatch thread when needed.
 */
package edu.belsavel.visitplanner.view;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.ExceptionStack;
import edu.belsavel.util.TypedCollectionAdapter;
import edu.belsavel.util.diagnostics.Diagnostic;
import edu.belsavel.visitplanner.engine.VpEngineAncillaryData;
import edu.belsavel.visitplanner.model.VisitData;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VpData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class VpController extends JPanel implements ActionListener, VpViewListener {
	
	/**
	 * Interned so that actionPerformed can compare action commands by reference with ==.
	 */
	public static final String PRINT_WINDOWS = "Print Windows".intern();
	public static final String REQUEST_UPDATE = "Request Update".intern();
	public static final String SHOW_REPORTS = "Show Reports".intern();
	public static final String SHOW_DIAGNOSTICS = "Show Diagnostics".intern();
	/**
	 * Starts as "Reports"; setReportsButtonLabel replaces the text with the shared report label
	 * when all visits agree on one.
	 */
	private final JButton fReportsButton = new JButton(REPORTS_DEFAULT_LABEL);
	/**
	 * Suffix that marks an ancillary data entry as a report; it is matched with endsWith against
	 * the entry's title.
	 */
	private static final String REPORT_DEFAULT_LABEL = "Report".intern(); 
	private static final String REPORTS_DEFAULT_LABEL = "Reports".intern(); 
	/**
	 * Passed to invokeLater as a Runnable, and also asked by enableReports which visits have
	 * reports.
	 */
	private final ReportsDisplayer fReportsDisplayer = 
		new ReportsDisplayer(this);
	private JComponent fCurrentDisplayComponent = null;
	private final JButton fDiagnosticsButton = new JButton("Diagnostics");
	/**
	 * Never started as a thread here; invokeLater runs its run method on the event dispatch
	 * thread.
	 */
	private final Thread fDiagnosticsDisplayer = 
		new DiagnosticsDisplayer(this);
	private final JButton fPrintButton = new JButton("Print");
	private final JButton fUpdateButton = new JButton("Update Display");
	private VpView fParentVpView = null;
	private final JTextArea fMessageArea = new JTextArea();
	
	/**
	 * Starts with the reports, diagnostics and update buttons disabled; the caller turns them on
	 * later through enableController. Registers itself both for its own button clicks and for the
	 * parent view's visit changes, so parentVpView must not be null.
	 */
	public VpController(JComponent initialDisplayComponent, VpView parentVpView) {
		
		this.fDiagnosticsButton.setActionCommand(SHOW_DIAGNOSTICS);
		this.fMessageArea.setEditable(false);
		this.fMessageArea.setBackground(Color.lightGray);
		this.fPrintButton.setActionCommand(PRINT_WINDOWS);
		this.fReportsButton.setActionCommand(SHOW_REPORTS);
		this.fUpdateButton.setActionCommand(REQUEST_UPDATE);
		this.fCurrentDisplayComponent = initialDisplayComponent;
		this.fParentVpView = parentVpView;
		setLayout(new BorderLayout());
		
		
		JPanel menuPanel = new JPanel();
		menuPanel.setLayout(new GridLayout(1, 4));
		menuPanel.add(fUpdateButton);
		menuPanel.add(fReportsButton);
		menuPanel.add(fDiagnosticsButton);
		menuPanel.add(fPrintButton);
		
		// printWindows casts the display component to Printable, so Print is only offered when
		// that cast will hold.
		if (initialDisplayComponent instanceof Printable) {
			fPrintButton.setEnabled(true);
		} else {
			fPrintButton.setEnabled(false);
		}
		setReportsButtonLabel();
		
		
		// Combine menu and message area in a JPanel at bottom with BorderLayout
		JPanel messageAndMenuPanel = new JPanel();
		messageAndMenuPanel.setLayout(new BorderLayout(1,1));
		messageAndMenuPanel.add(menuPanel, BorderLayout.NORTH);
		messageAndMenuPanel.add(fMessageArea, BorderLayout.SOUTH);
		this.fMessageArea.setText("");
		
		
		add(messageAndMenuPanel, BorderLayout.SOUTH);
		add(fCurrentDisplayComponent, BorderLayout.CENTER);
		// Print keeps the state set above, because disableController touches only reports,
		// diagnostics and update requests.
		disableController();
		addVpActionListener(this);
		this.fParentVpView.addVpViewListener(this);
	}
	
	public final void addVpActionListener(ActionListener listener) {
		this.fDiagnosticsButton.addActionListener(listener);		
		this.fPrintButton.addActionListener(listener);		
		this.fReportsButton.addActionListener(listener);		
		this.fUpdateButton.addActionListener(listener);		
	}
	
	/**
	 * Commands are matched by reference, which holds because each button was given the same
	 * interned constant. Any other command, including the update request, does nothing in this
	 * method.
	 */
	public final void actionPerformed(ActionEvent a) {
		if (a.getActionCommand() == PRINT_WINDOWS) {
			printWindows();
		} else {
			if (a.getActionCommand() == SHOW_DIAGNOSTICS) {
				// The displayer builds and shows its modal dialog when the event dispatch thread
				// reaches it.
				SwingUtilities.invokeLater(fDiagnosticsDisplayer);
			} else {
				if (a.getActionCommand() == SHOW_REPORTS) {
					SwingUtilities.invokeLater(fReportsDisplayer);
				}
			}
		}
	}
	
	public final void clearMessage() {
		setMessage("");
	}
	
	public void disableReports() {
		enableReports(false);
	}
	
	public final void disableController() {
		disableReports();
		disableDiagnostics();
		disableUpdateRequests();
	}
	
	public final void disableDiagnostics() {
		enableDiagnostics(false);
	}
	
	public final void disableUpdateRequests() {
		enableUpdateRequests(false);
	}
	
	public final void enableController() {
		enableReports();
		enableDiagnostics();
		enableUpdateRequests();
	}
	
	public final void enableReports() {
		enableReports(true);
	}
	
	/**
	 * Off the event dispatch thread the call is reposted through invokeLater, with the flag held
	 * in a local Runnable. Enabling only takes effect when at least one visit has a report; e.g.
	 * with three visits, none of whose ancillary titles end in "Report", the button stays
	 * disabled. The label is refreshed in every case.
	 */
	public final void enableReports(boolean enabled) {
		if (SwingUtilities.isEventDispatchThread()) {
			if (enabled) {
				if (fReportsDisplayer.getVisitsToDisplay().size() > 0) { 
					this.fReportsButton.setEnabled(enabled);
				} else {
					this.fReportsButton.setEnabled(false);
				}
			} else {
				this.fReportsButton.setEnabled(enabled);
			}
			setReportsButtonLabel();
		} else {
				class Enabler implements Runnable {
					private boolean fEnable = false;
					
					public Enabler(boolean enable) {
						this.fEnable = enable;
					}
					
					public void run() {
						enableReports(this.fEnable);
					} 
				}
			SwingUtilities.invokeLater(new Enabler(enabled));
		}
	}
	
	public final void enableController(boolean enabled) {
		enableReports(enabled);
		enableDiagnostics(enabled);
		enableUpdateRequests(enabled);
	}

	public final void enableDiagnostics() {
		enableDiagnostics(true);
	}
	
	/**
	 * Enabled diagnostics are shown in red and disabled ones in black; off the event dispatch
	 * thread the call is reposted through invokeLater.
	 */
	public final void enableDiagnostics(boolean enabled) {
		if (SwingUtilities.isEventDispatchThread()) {
			this.fDiagnosticsButton.setEnabled(enabled);
			if (enabled) {
				this.fDiagnosticsButton.setForeground(Color.red);
			} else {
				this.fDiagnosticsButton.setForeground(Color.black);
			}
		} else {
			class Enabler implements Runnable {
				private boolean fEnable = false;
				
				public Enabler(boolean enable) {
					this.fEnable = enable;
				}
				
				public void run() {
					enableDiagnostics(this.fEnable);
				} 
			}
			SwingUtilities.invokeLater(new Enabler(enabled));
		}
	}
	
	public final void enableUpdateRequests() {
		enableUpdateRequests(true);
	}

	/**
	 * Follows the same threading rule as the other enable methods, so Swing state changes only on
	 * the event dispatch thread.
	 */
	private final void enableUpdateRequests(boolean enabled) {
		if (SwingUtilities.isEventDispatchThread()) {
			this.fUpdateButton.setEnabled(enabled);
		} else {
			class Enabler implements Runnable {
				private boolean fEnable = false;
				
				public Enabler(boolean enable) {
					this.fEnable = enable;
				}
				
				public void run() {
					enableUpdateRequests(this.fEnable);
				} 
			}
			SwingUtilities.invokeLater(new Enabler(enabled));
		}
	}
	
	/**
	 * Finds the label shared by the single report of each visit. Visits with no reports are
	 * skipped. The first single-report visit sets the label. A visit with two or more reports, or
	 * whose one report has a different label, means no label is common, and "" is returned.
	 */
	private final String getCommonReportLabel() {
		String commonLabelText = "";
		boolean match = true;
		VpData vpData = null;
		TypedCollectionAdapter visits = null;
		if (fParentVpView != null) {
			vpData = fParentVpView.getVisitPlannerData();	
			if (vpData != null) {
				visits = vpData.getVisits();
			}
		}
		// With no view, no data or no visit collection, the empty string is returned and the
		// button keeps its default label.
		if (visits != null) {
			for (Iterator i = visits.iterator(); i.hasNext(); ) {
				VpVisit visit = (VpVisit)(i.next());
				VisitData vData = vpData.getVisitData(visit);
				if (vData.getAncillaryData() != null && vData.getAncillaryData().length > 0) {
					// Once match is false, later visits are skipped, but the loop still runs to
					// the end.
					if (match == true) {
						VpEngineAncillaryData d[] = vData.getAncillaryData();
						int reportCount = 0;
						int j = 0;
						int lastMatchingIndex = -1;
						// Can short-circuit this: only want to count data to see if there is only one
						// and reportCount > 1 causes failure
						while ((j < d.length) && (reportCount < 2)) {			
							if (d[j].getTitle().endsWith(REPORT_DEFAULT_LABEL)) {
								reportCount++;
								lastMatchingIndex = j;
							}
							j++;
						}
						if (reportCount > 1) {
							match = false;
						} else if (reportCount == 1) {
							// An empty label from the first single report leaves commonLabelText
							// empty, so the next single report sets it instead.
							if (commonLabelText.length() == 0) {
								commonLabelText = vData.getAncillaryData()[lastMatchingIndex].getLabel();
							} else if (!vData.getAncillaryData()[lastMatchingIndex].getLabel().equals(commonLabelText)) {
								match = false;
							}
						}
					}
				}
			}
			// The plural is formed by appending "s" whenever the view has more than one visit,
			// counting all visits and not only those with reports; e.g. two visits, each with one
			// report labelled "Fit", give "Fits".
			if (visits.size() > 1 && commonLabelText.length() > 0) {
				commonLabelText += "s";
			}
			return match ? commonLabelText : "";
		} else {
			return commonLabelText;
		}
	}
	
	/**
	 * Prints the current display component in landscape on the default page, and only after the
	 * user confirms the print dialog. Any failure during printing is shown to the user with its
	 * full stack trace instead of being thrown.
	 */
	private final void printWindows() {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		PageFormat pageFormat = printJob.defaultPage();
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
		printJob.setPrintable((Printable)fCurrentDisplayComponent, pageFormat);
		if (printJob.printDialog()) {
			try {
				printJob.print();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(fCurrentDisplayComponent, "Error printing: "+ExceptionStack.getStackTrace(ex));
			}
		}
	}
	
	/**
	 * Mirror of addVpActionListener: detaches the listener from all four buttons.
	 */
	public final void removeActionListener(ActionListener a) {
		this.fDiagnosticsButton.removeActionListener(a);		
		this.fReportsButton.removeActionListener(a);		
		this.fPrintButton.removeActionListener(a);		
		this.fUpdateButton.removeActionListener(a);		
	}
	
	/**
	 * Callable from any thread: off the event dispatch thread the swap is reposted through
	 * invokeLater.
	 */
	public final void resetDisplayComponent(JComponent newComponent) {
		if (SwingUtilities.isEventDispatchThread()) {
			resetDisplayComponentNow(newComponent);
		} else {
			class Resetter implements Runnable {
				JComponent fNewComponent = null;
				
				public Resetter(JComponent newComp) {
					this.fNewComponent = newComp;
				}

				public void run() {
					resetDisplayComponent(fNewComponent);
				} 
			}
			SwingUtilities.invokeLater(new Resetter(newComponent));
		}
	}
	
	/**
	 * A null component, or the one already shown, leaves the display unchanged. The Print button
	 * is re-evaluated for the new component because printWindows casts it to Printable.
	 */
	private final synchronized void resetDisplayComponentNow(JComponent newComponent) {
		if ((newComponent != null) && (newComponent != fCurrentDisplayComponent)) {
			if (fCurrentDisplayComponent != null) {
				remove(fCurrentDisplayComponent);
			}
			add(newComponent, BorderLayout.CENTER);
			fCurrentDisplayComponent = newComponent;
			if (fCurrentDisplayComponent instanceof Printable) {
				fPrintButton.setEnabled(true);
			} else {
				fPrintButton.setEnabled(false);
			}
			// The controller may already be on screen, so its layout and painting are redone.
			revalidate();
			repaint();
		}
	}
	
	/**
	 * Shows the shared report label, e.g. "Fits", or "Reports" when getCommonReportLabel finds
	 * none.
	 */
	private final void setReportsButtonLabel() {
		String commonLabel = getCommonReportLabel();
		if (commonLabel.length() == 0) {
			fReportsButton.setText(REPORTS_DEFAULT_LABEL);
		} else {
			fReportsButton.setText(commonLabel);
		}
		fReportsButton.repaint();
	}
	
	/**
	 * Off the event dispatch thread the text is handed over through invokeLater, so the area
	 * changes only after the calling code has moved on.
	 */
	public final synchronized void setMessage(String message) {
		if (SwingUtilities.isEventDispatchThread()) {
			fMessageArea.setText(message);
		} else {
			class Setter implements Runnable {
				String fText = null;
				
				public Setter(String in) {
					this.fText = in;
				}
				
				public void run() {
					setMessage(fText);
				}
			}
			SwingUtilities.invokeLater(new Setter(message));
		}
	}

	/**
	 * No work is done on an update request from the view.
	 */
	public void updateRequested(VpView source) throws VpViewException {
	}

	/**
	 * Events from views other than the parent are ignored; the label is recomputed from the
	 * parent's current visits.
	 */
	public void visitsChanged(VpView source) {
		if (source == this.fParentVpView) {
			setReportsButtonLabel();
		}
	}

	/**
	 * Builds the full diagnostics listing from the parent view's data and shows it in a modal
	 * scrolling dialog.
	 */
	static class DiagnosticsDisplayer extends Thread {

		private final static String INDENTATION = "    ";
		private final VpController fController;

		public DiagnosticsDisplayer(VpController vpControllerToPopulate) {
			this.fController = vpControllerToPopulate;
		}
		
		/**
		 * Wraps the message to 76 columns, indenting continuation lines by four spaces, then wraps
		 * the explanation to 72 columns. The explanation is indented four spaces after a wrapped
		 * message and eight after a one-line message, so it still stands out beneath it. The
		 * result ends with a line separator.
		 */
		private final String breakDiagnosticMessageExplanation(Diagnostic d) {

			String results = "";
			
			// Break up, and indent, the message		
			String[] pieces = breakString(d.getText(), 80 - INDENTATION.length());
			String s = results + pieces[0];
			if (pieces.length > 1){
				for (int j = 1; j < pieces.length ; j ++) {
					s = s + System.getProperty("line.separator") + INDENTATION + pieces[j];
				}
			}
			results = s + System.getProperty("line.separator");
			
			String indent = INDENTATION;
			if (pieces.length < 2) {
				indent += INDENTATION;
			}

			// Break up, and indent, the explanation		
			String[] secPieces = breakString(d.getExplanation(), 80 - (2 * INDENTATION.length()));
			
			for (int j = 0; j < secPieces.length; j++) {
				results = results + indent + secPieces[j] + System.getProperty("line.separator");
			}
			
			return results;		
		}
		
		/**
		 * Greedy word wrap on whitespace tokens: a token joins the current line only if the line
		 * plus the token, not counting the joining space, is shorter than maxLen. E.g. with maxLen
		 * 10, "abcd" and "efgh" give "abcd efgh" (8 < 10), then "ij" starts a new line because
		 * "abcd efghij" has 11 characters. A token longer than maxLen becomes a line of its own,
		 * and text with no tokens yields an empty array.
		 */
		private final String[] breakString(String original, int maxLen) {
		
			java.util.List v = new Vector();
			StringTokenizer toke = new StringTokenizer(original);
			String temp = "";
			while (toke.hasMoreTokens()) {
				String t = toke.nextToken();
				if (temp.length() > 0) {
					if ((temp + t).length() < maxLen) {
						temp = temp + " " + t;
					} else {
						if (temp.length() > 0) {
							v.add(temp);
						}
						temp = t;						
					}
				} else {
					temp = t;
				}
				temp.trim();
			}
			if (temp.length() > 0) {
				v.add(temp);
			}
			String[] results = new String[v.size()];
			for (int i = 0; i < results.length; i++) {
				results[i] = (String)(v.get(i));
			}
			return results;
		}
				
		/**
		 * Joins entries as "severity: text" with a line separator between them but not after the
		 * last; null or empty input gives the empty string.
		 */
		private final String makeGlobalDiagnosticsString(Diagnostic outputDiag[]) {
			String returnMessage = "";
			if (outputDiag != null && outputDiag.length > 0) {
				for (int i = 0; i < outputDiag.length - 1; i ++) {
					returnMessage += ( outputDiag[i].getSeverityString() + ": " + 
						breakDiagnosticMessageExplanation(outputDiag[i]) + System.getProperty("line.separator"));
				}
				if (outputDiag.length > 0) {
					returnMessage += (outputDiag[outputDiag.length - 1].getSeverityString() + ": " + 
						breakDiagnosticMessageExplanation(outputDiag[outputDiag.length - 1]));
				}
			}
			return returnMessage;
		}
		
		/**
		 * Starts with the visit name, then the indented input diagnostics and output diagnostics,
		 * with a separator between the two groups only when output diagnostics exist. Neither
		 * array may be null, since both lengths are read directly.
		 */
		private final String makeVisitDiagnosticsString(VpVisit visit, Diagnostic iDiag[], Diagnostic oDiag[]) {
			String returnMessage = visit.getVpName() + System.getProperty("line.separator");
			for (int i = 0; i < iDiag.length - 1; i++) {
				returnMessage += (INDENTATION + iDiag[i].getSeverityString() + ": " + 
					breakDiagnosticMessageExplanation(iDiag[i]) + System.getProperty("line.separator"));
			}
			if (iDiag.length > 0) { 
				returnMessage += (INDENTATION + iDiag[iDiag.length - 1].getSeverityString() + ": " + 
					breakDiagnosticMessageExplanation(iDiag[iDiag.length - 1]));
			}
			if (oDiag.length > 0) {
				returnMessage += System.getProperty("line.separator");
			}
			for (int i = 0; i < oDiag.length - 1; i++) {
				returnMessage += INDENTATION + oDiag[i].getSeverityString() + ": " + 
					breakDiagnosticMessageExplanation(oDiag[i]) + System.getProperty("line.separator");
			}
			if (oDiag.length > 0) {
				returnMessage += ( INDENTATION + oDiag[oDiag.length - 1].getSeverityString() + ": " + 
					breakDiagnosticMessageExplanation(oDiag[oDiag.length - 1]));
			}
			return returnMessage;
		}
		
		/**
		 * The order is global input, then global output, then each visit in the collection's
		 * iteration order, with a separator between visits. With no VpData the dialog opens with
		 * empty text.
		 */
		public void run() {
			String returnText = "";
			if (fController.fParentVpView.getVisitPlannerData() != null) {
				returnText += makeGlobalDiagnosticsString(fController.fParentVpView.getVisitPlannerData().getInputDiagnostics());
				returnText += makeGlobalDiagnosticsString(fController.fParentVpView.getVisitPlannerData().getOutputDiagnostics());
				// Cycle over visits
				Iterator i = fController.fParentVpView.getVisitPlannerData().getVisits().iterator();
				if (i.hasNext()) {
					returnText += System.getProperty("line.separator");													
				}
				while (i.hasNext()) {
					VpVisit v = (VpVisit)(i.next());
					Diagnostic iDiag[] = fController.fParentVpView.getVisitPlannerData().getVisitData(v).getInputDiagnostics();
					Diagnostic oDiag[] = fController.fParentVpView.getVisitPlannerData().getVisitData(v).getOutputDiagnostics();					
					returnText += makeVisitDiagnosticsString(v, iDiag, oDiag);
					if (i.hasNext()) {
						returnText += System.getProperty("line.separator");			
					}
				}
			}
			JTextArea textArea = new JTextArea(returnText);
			textArea.setColumns(50);
			textArea.setRows(35);
			textArea.setEditable(false);
			textArea.setCaretPosition(0);
			textArea.setBackground(Color.lightGray);
			JOptionPane.showMessageDialog(fController, new JScrollPane(textArea), "Visit Planner Diagnostics", JOptionPane.INFORMATION_MESSAGE);
		}
		
	}
	
	/**
	 * Finds the visits that carry reports and lets the user open their report text through
	 * dialogs; reports are ancillary entries whose title ends in "Report".
	 */
	static class ReportsDisplayer extends Thread {
		
		private final VpController fController;
		
		public ReportsDisplayer(VpController vpControllerToPopulate) {
			this.fController = vpControllerToPopulate;
		}
		
		/**
		 * Several visits get a dialog of buttons, one per visit, titled with the common report
		 * label or "Reports"; a single visit opens its reports directly; with none, nothing is
		 * shown.
		 */
		public void run() {
			VisitList visits = getVisitsToDisplay();
			if (visits.size() > 1) {
				JPanel buttonPanel = new JPanel();
				buttonPanel.setLayout(new GridLayout(visits.size(), 1));
				for (int i = 0; i < visits.size(); i++) {
					VpVisit visit = (visits.getVisit(i));
					VisitData visitData = fController.fParentVpView.getVisitPlannerData().getVisitData(visit);
					buttonPanel.add(new JButton(new VisitReportAction(this, visitData)));
				}
				String commonLabelPart = fController.getCommonReportLabel();
				if (commonLabelPart.length() == 0) commonLabelPart = REPORTS_DEFAULT_LABEL;
				
				JOptionPane.showMessageDialog(fController, buttonPanel, commonLabelPart, JOptionPane.INFORMATION_MESSAGE);
				return;
			} else if (visits.size() == 1) {
				VpVisit visit = (visits.getVisit(0));
				VisitData visitData = fController.fParentVpView.getVisitPlannerData().getVisitData(visit);
				showVisitReportsText(visitData, fController);		
			}
		}

		/**
		 * Visits are keyed by name in a TreeMap, so the list comes back sorted by name, and a
		 * later visit with the same name replaces an earlier one. Each visit is added once, at its
		 * first report entry.
		 */
		public VisitList getVisitsToDisplay() {
			Map visitsMap = new TreeMap();
			Iterator iter = fController.fParentVpView.getVisitPlannerData().getVisits().iterator();
			while (iter.hasNext()) {
				VpVisit v = (VpVisit)(iter.next());
				VisitData vData = fController.fParentVpView.getVisitPlannerData().getVisitData(v);
				VpEngineAncillaryData d[] = vData.getAncillaryData();
				if (vData.getAncillaryData() != null && vData.getAncillaryData().length > 0) {
					boolean containsReport = false;
					for (int i = 0; i < d.length && containsReport == false; i++) {
						if (d[i].getTitle().endsWith(REPORT_DEFAULT_LABEL)) {
							visitsMap.put(v.getVpName(), v);
							containsReport = true;
						}
					}
				}
			}	
			VisitList retList = new VisitList();
			for (Iterator i = visitsMap.keySet().iterator(); i.hasNext(); ) {
				String k = (String)(i.next());
				retList.add((VpVisit)(visitsMap.get(k)));
			}			
			return retList;
		}

		/**
		 * Shows the optional header above a scrolling view of the data's toString text, at a
		 * preferred size of 250 by 500, in a modal dialog titled with the entry's title.
		 */
		public void showAncillaryDataText(VpEngineAncillaryData ancilData, JComponent parent) {
			boolean headerExists = false;
			JTextArea headerPane = null;
			if (ancilData.getHeader() != null) {
				headerPane = new JTextArea(ancilData.getHeader());
				headerPane.setEditable(false);
				headerPane.setCaretPosition(0);
				headerPane.setBackground(Color.lightGray);
				headerExists = true;
			} 
			JComponent pane = new JTextArea(ancilData.getData().toString());
			((JTextArea)pane).setEditable(false);
			((JTextArea)pane).setCaretPosition(0);
			pane = new JScrollPane(pane);
			JPanel dataPanel = new JPanel(new BorderLayout());
			if (headerExists) {
				dataPanel.add(headerPane, BorderLayout.NORTH);
			}
			dataPanel.add(pane, BorderLayout.CENTER);
			dataPanel.setPreferredSize(new Dimension(250, 500));
			JOptionPane.showMessageDialog(parent, dataPanel, ancilData.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
		
		/**
		 * Button action labelled with an entry's label; clicking it opens that entry's text in a
		 * dialog parented on the controller.
		 */
		static class AncillaryDataDisplayAction extends AbstractAction {
			
			private VpEngineAncillaryData fData;
			private final ReportsDisplayer fDisplayer;
			
			public AncillaryDataDisplayAction(ReportsDisplayer displayer, VpEngineAncillaryData ancData) {
				super(ancData.getLabel());
				this.fDisplayer = displayer;
				this.fData = null;
				this.fData = ancData;
			}
			
			/**
			 * Called for event
			 */
			public void actionPerformed(ActionEvent a) {
				this.fDisplayer.showAncillaryDataText(this.fData, this.fDisplayer.fController);
			}
		}
		
		/**
		 * Collects the indices of report entries in order. More than one gives a dialog of buttons
		 * titled with the visit name; otherwise the first report is shown directly, so the visit
		 * needs at least one report, which holds for every visit getVisitsToDisplay returns.
		 */
		public void showVisitReportsText(VisitData vData, JComponent parent) {
			VpEngineAncillaryData data[] = vData.getAncillaryData();
			int reportCount = 0;
			int reportIndices[] = new int[data.length];
			for (int i = 0; i < data.length; i++) {
				if (data[i].getTitle().endsWith(REPORT_DEFAULT_LABEL)) {
					reportIndices[reportCount++] = i; 
				}
			}
			if (reportCount > 1) {
				JPanel panel = new JPanel();
				panel.setLayout(new GridLayout(reportCount, 1));
				for (int j = 0; j < reportCount; j++) {
					panel.add(new JButton(new AncillaryDataDisplayAction(this, data[reportIndices[j]])));
				}
				JOptionPane.showMessageDialog(this.fController, panel, vData.getVisit().getVpName(), JOptionPane.INFORMATION_MESSAGE);
			} else {
				showAncillaryDataText(data[reportIndices[0]], parent);
			}
		}
		
		/**
		 * Button action named after a visit; clicking it shows that visit's reports, parented on
		 * the clicked button when that source is a JComponent.
		 */
		static class VisitReportAction extends AbstractAction {
		
			VisitData fVisitData;
			private final ReportsDisplayer fDisplayer;
			
			public VisitReportAction(ReportsDisplayer displayer, VisitData data) {
				super(data.getVisit().getVpName());
				this.fDisplayer = displayer;
				this.fVisitData = null;
				this.fVisitData = data;
			}
			
			/**
			 * Called for event
			 */
			public void actionPerformed(ActionEvent a) {
				JComponent parent = null;
				if (a.getSource() instanceof JComponent) {
					parent = (JComponent)(a.getSource());
				}
				this.fDisplayer.showVisitReportsText(this.fVisitData, parent);
			}
		}
	}
}
