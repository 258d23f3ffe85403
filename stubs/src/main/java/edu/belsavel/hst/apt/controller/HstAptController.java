/*
 * Stand-in for the host program that loads the visit planner as a tool. It is not the host: it
 * only does the host's part that the tool needs. It shows a small proposal document of its own,
 * hands the tool the user's selection through the context, opens the tool's view, runs the
 * tool's batch calls, and edits a visit the way an editor of the host would.
 */
package edu.belsavel.hst.apt.controller;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.DefaultSpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeLinkType;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.DefaultSpikeVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikePcsModeValue;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeTicData;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisitStatus;
import edu.belsavel.tina.controller.AbstractTinaToolController;
import edu.belsavel.tina.controller.BatchTool;
import edu.belsavel.tina.controller.Statusable;
import edu.belsavel.tina.controller.TinaContext;
import edu.belsavel.tina.controller.TinaContextListener;
import edu.belsavel.tina.model.TinaDocument;
import edu.belsavel.tina.model.TinaDocumentElement;
import edu.belsavel.util.diagnostics.Diagnosable;
import edu.belsavel.util.diagnostics.Diagnostic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The stand-in host: a window with a proposal document, the tool's commands and its view.
 */
public class HstAptController {

	private final TinaContext fContext = new TinaContext();
	private final HostDocument fDocument = new HostDocument();
	private final JFrame fFrame = new JFrame("Host with a proposal document");
	private final JTree fTree;
	private final JPanel fToolPanel = new JPanel(new BorderLayout());
	private final JPanel fCommands = new JPanel(new FlowLayout(FlowLayout.LEFT));
	private final JLabel fStatus = new JLabel("Select document elements.");
	private AbstractTinaToolController fTool = null;
	private int fOrientChanges = 0;

	/** Make the host's window with its document.  */
	public HstAptController() {
		fTree = new JTree(makeNode(fDocument));
		fTree.setCellRenderer(new InferredRenderer());
		for (int i = 0; i < fTree.getRowCount(); i++) {
			fTree.expandRow(i);
		}
		fTree.addTreeSelectionListener(e -> selectionChanged());
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(fTree), fToolPanel);
		split.setDividerLocation(220);
		JPanel south = new JPanel(new BorderLayout());
		south.add(fCommands, BorderLayout.CENTER);
		south.add(fStatus, BorderLayout.SOUTH);
		fFrame.getContentPane().add(split, BorderLayout.CENTER);
		fFrame.getContentPane().add(south, BorderLayout.SOUTH);
		fFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fFrame.setSize(new Dimension(1100, 620));
		ToolTipManager.sharedInstance().setDismissDelay(3600 * 1000);
	}

	/** Add a tool: give it the context, list its commands and show the window.  */
	public void addTool(AbstractTinaToolController tool) {
		fTool = tool;
		tool.setContext(fContext);
		if (tool instanceof TinaContextListener) {
			fContext.addTinaContextListener((TinaContextListener) tool);
		}
		JButton open = new JButton("Open " + tool.getMenuLabel(), tool.getToolIcon());
		open.setToolTipText(tool.getDescription());
		open.addActionListener(e -> openTool());
		fCommands.add(open);
		if (tool instanceof BatchTool) {
			JButton batch = new JButton("Run Batch");
			batch.addActionListener(e -> new Thread(() -> runBatch()).start());
			fCommands.add(batch);
		}
		JButton change = new JButton("Change Orients of Selected Visit");
		change.addActionListener(e -> changeSelectedVisit());
		fCommands.add(change);
		SwingUtilities.invokeLater(() -> fFrame.setVisible(true));
	}

	/** Activate the tool and place its new view in the window.  */
	public void openTool() {
		fTool.activate();
		JComponent view = fTool.getNewView(0);
		fToolPanel.removeAll();
		fToolPanel.add(view, BorderLayout.CENTER);
		fToolPanel.revalidate();
		showInferred();
	}

	/** Run the tool's batch calls over the whole document, then show its status.  */
	public void runBatch() {
		BatchTool batch = (BatchTool) fTool;
		List elements = Arrays.asList(new Object[] { fDocument });
		batch.startingBatchProcess(elements);
		Class[] classes = batch.getBatchProcessingClasses();
		for (Iterator it = allElements(fDocument).iterator(); it.hasNext();) {
			TinaDocumentElement element = (TinaDocumentElement) it.next();
			for (int i = 0; i < classes.length; i++) {
				if (classes[i].isInstance(element)) {
					batch.batchProcess(element);
				}
			}
		}
		batch.endingBatchProcess(elements);
		StringBuffer text = new StringBuffer();
		List diagnostics = ((Diagnosable) fTool).getDiagnostics();
		for (Iterator it = diagnostics.iterator(); it.hasNext();) {
			Diagnostic d = (Diagnostic) it.next();
			text.append(d.getObject()).append(": ").append(d.getSeverityString()).append(": ").append(d.getText()).append('\n');
		}
		String status = "Batch done. Document up to date: " + ((Statusable) fTool).isUpToDate(fDocument)
			+ "; diagnostics: " + diagnostics.size();
		System.out.println(status + "\n" + text);
		SwingUtilities.invokeLater(() -> {
			fStatus.setText(status);
			JTextArea area = new JTextArea(text.toString(), 20, 70);
			area.setEditable(false);
			JOptionPane.showMessageDialog(fFrame, new JScrollPane(area), status, JOptionPane.INFORMATION_MESSAGE);
		});
	}

	/** Set other absolute orients on the selected visit, as an editor of the host would.  */
	public void changeSelectedVisit() {
		List selected = fContext.getCurrentDocumentElements();
		for (Iterator it = selected.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof HostVisit) {
				double start = 10d * (++fOrientChanges % 18);
				((HostVisit) element).setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(start, start + 60d) });
				fStatus.setText(element + ": absolute orients now " + start + " - " + (start + 60d));
			}
		}
	}

	/** Hand the tree's selection to the context.  */
	private void selectionChanged() {
		List elements = new ArrayList();
		TreePath[] paths = fTree.getSelectionPaths();
		for (int i = 0; paths != null && i < paths.length; i++) {
			elements.add(((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject());
		}
		fContext.setCurrentDocumentElements(elements);
		showInferred();
	}

	/** Show the elements that the tool inferred from the selection.  */
	private void showInferred() {
		fStatus.setText("Selected: " + fContext.getCurrentDocumentElements() + "   Inferred by the tool: "
			+ fContext.getInferredDocumentElements());
		fTree.repaint();
	}

	private static DefaultMutableTreeNode makeNode(TinaDocumentElement element) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
		for (Iterator it = element.getAllChildren().iterator(); it.hasNext();) {
			node.add(makeNode((TinaDocumentElement) it.next()));
		}
		return node;
	}

	private static List allElements(TinaDocumentElement element) {
		List all = new ArrayList();
		all.add(element);
		for (Iterator it = element.getAllChildren().iterator(); it.hasNext();) {
			all.addAll(allElements((TinaDocumentElement) it.next()));
		}
		return all;
	}

	/** Draws the elements the tool inferred in blue.  */
	private class InferredRenderer extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean focus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
			Object element = ((DefaultMutableTreeNode) value).getUserObject();
			if (!selected && fContext.getInferredDocumentElements().contains(element)) {
				setForeground(Color.BLUE);
			}
			return this;
		}
	}

	/** The host's document: one proposal of four visits.  */
	private static class HostDocument implements TinaDocument {
		private final Vector fChildren = new Vector();

		HostDocument() {
			fChildren.add(new HostProposal(this));
		}

		public TinaDocumentElement getParent() {
			return null;
		}

		public Vector getAllChildren() {
			return fChildren;
		}

		public String toString() {
			return "Proposal Document";
		}
	}

	/**
	 * A proposal of four visits: visit 01 alone, 02 and 03 tied by a sequential link, and 04,
	 * whose single zero-width orient range keeps it from scheduling.
	 */
	private static class HostProposal extends DefaultSpikeProposal implements TinaDocumentElement {
		private final TinaDocumentElement fParent;
		private final Vector fChildren = new Vector();

		HostProposal(TinaDocumentElement parent) {
			super(4321, new File(new File(System.getProperty("user.home"), "AptFiles"), "4321"),
				new SpikeEphemerisCorrectionLink[0], new SpikeGroupWithin[0], new SpikeOrientFromLink[0],
				new SpikeSameOrientLink[0], new SpikeSaveOffsetLink[0], new SpikeSequentialLink[0],
				new SpikeSequentialWithin[0], "Proposal Id", "Directory", "Ephemeris Links", "Group Withins",
				"Orient From Links", "Same Orient Links", "Save Offset Links", "Sequential Links", "Sequential Withins");
			fParent = parent;
			HostVisit v1 = new HostVisit(this, "01", new DefaultSpikeFixedTarget("M 87", 1, 12.39d, 187.71d, "Id", "Number",
				"J2000 Declination in Degrees", "J2000 Right Ascension in Degrees"), new SpikeRollRange(0d, 90d));
			SpikeTarget pair = new DefaultSpikeFixedTarget("NGC 4151", 2, 39.41d, 182.64d, "Id", "Number",
				"J2000 Declination in Degrees", "J2000 Right Ascension in Degrees");
			HostVisit v2 = new HostVisit(this, "02", pair, new SpikeRollRange(45d, 135d));
			HostVisit v3 = new HostVisit(this, "03", pair, new SpikeRollRange(45d, 135d));
			HostVisit v4 = new HostVisit(this, "04", new DefaultSpikeFixedTarget("Vega", 3, 38.78d, 279.23d, "Id", "Number",
				"J2000 Declination in Degrees", "J2000 Right Ascension in Degrees"), new SpikeRollRange(45d, 45d));
			fChildren.addAll(Arrays.asList(new Object[] { v1, v2, v3, v4 }));
			setSpikeSequentialLinks(new SpikeSequentialLink[] {
				new SpikeSequentialLink(SpikeLinkType.AFTER, 3d * 86400d, 60d * 86400d, v2, v3) });
		}

		public TinaDocumentElement getParent() {
			return fParent;
		}

		public Vector getAllChildren() {
			return fChildren;
		}

		public String toString() {
			return "Proposal " + getSpikeId();
		}
	}

	/** A visit of the host's document.  */
	private static class HostVisit extends DefaultSpikeVisit implements TinaDocumentElement {
		private final TinaDocumentElement fParent;

		HostVisit(HostProposal proposal, String id, SpikeTarget target, SpikeRollRange orients) {
			super(id, "Visit " + id, proposal, new SpikeRollRange[] { orients }, false, false, false, null, false,
				SpikePcsModeValue.FGS, null, new SpikeProposerWindow[0], SpikeVisitStatus.ACTIVE,
				new SpikeTarget[] { target }, null, 30, SpikeVisit.class,
				"Id", "Visit Planner Name", "Proposal", "Absolute Orients", "CVZ", "Dark", "Low Sky",
				"Orient from Nominal", "Parallel", "PCS Mode", "Phase", "Proposer Windows", "Status", "Targets",
				"TIC Data", "Trans Efficiency", "Visit Planner Preferred Visit Interface");
			fParent = proposal;
			setSpikeTicData(SpikeTicData.makeEstimatedTicData(this));
		}

		public TinaDocumentElement getParent() {
			return fParent;
		}

		public Vector getAllChildren() {
			return new Vector();
		}
	}
}
