// Stand-in for the VOLT library's gov.nasa.gsfc.volt.vis.SchedulabilityDisplay: draws the rows
// of a schedulability model on one date axis and prints them.
package gov.nasa.gsfc.volt.vis;

import edu.belsavel.visitplanner.view.volt.pirating.pSchedulabilityDisplaySdmIf;

import gov.nasa.gsfc.volt.event.SchedulabilityModelEvent;
import gov.nasa.gsfc.volt.event.SchedulabilityModelListener;
import gov.nasa.gsfc.volt.planning.Observation;
import gov.nasa.gsfc.volt.util.TimeInterval;
import gov.nasa.gsfc.volt.util.TimeRange;
import gov.nasa.gsfc.volt.util.Timeline;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

/**
 * Shows a schedulability model: a row per observation with its own timeline, under it an
 * indented row per parameter (constraint), all on one date axis. Schedulable, unschedulable and
 * partly schedulable time have their own colours; windows out of date are faded and marked, and
 * a node without schedulable windows has a red label. A row's comments are its tooltip. The
 * display redraws when its model's schedulability model is replaced or its timelines change.
 */
public class SchedulabilityDisplay extends JPanel
	implements Display, Printable, PropertyChangeListener, SchedulabilityModelListener {

	private static final int sHEADER_HEIGHT = 40;
	private static final int sINDENT = 18;
	private static final Color sPARTLY_SCHEDULABLE = new Color(240, 190, 40);
	private static final int sROW_HEIGHT = 22;
	private static final Color sSCHEDULABLE = new Color(50, 165, 70);
	private static final Color sUNSCHEDULABLE = new Color(205, 55, 45);

	private final Chart fChart = new Chart();
	private final pSchedulabilityDisplaySdmIf fModel;
	private ObservationSchedulabilityModel fShownModel = null;

	/**
	 * Makes the display of the model's schedulability model; it may be called off the event
	 * dispatch thread.
	 */
	public SchedulabilityDisplay(pSchedulabilityDisplaySdmIf model) {
		super(new BorderLayout());
		fModel = model;
		fModel.addPropertyChangeListener(this);
		listenTo(fModel.getSchedulabilityModel());
		setBackground(Color.white);
		JScrollPane scroller = new JScrollPane(fChart);
		scroller.getViewport().setBackground(Color.white);
		add(scroller, BorderLayout.CENTER);
		ToolTipManager.sharedInstance().registerComponent(fChart);
	}

	/**
	 * Returns the display model.
	 */
	public pSchedulabilityDisplaySdmIf getModel() {
		return fModel;
	}

	/**
	 * Redraws after a timeline changed.
	 */
	public void modelChanged(SchedulabilityModelEvent e) {
		fChart.revalidate();
		fChart.repaint();
	}

	/**
	 * Prints the rows on one page, scaled down to fit its height.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g2.setFont(fChart.getFont());
		List rows = fChart.makeRows();
		double scale = Math.min(1.0, pageFormat.getImageableHeight() / (sHEADER_HEIGHT + rows.size() * sROW_HEIGHT));
		g2.scale(scale, scale);
		fChart.paintRows(g2, (int) (pageFormat.getImageableWidth() / scale), rows);
		g2.dispose();
		return PAGE_EXISTS;
	}

	/**
	 * Shows the new schedulability model when the display model's one is replaced.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		if (pSchedulabilityDisplaySdmIf.SCHEDULABILITY_MODEL.equals(e.getPropertyName())) {
			listenTo((ObservationSchedulabilityModel) e.getNewValue());
			modelChanged(null);
		}
	}

	/**
	 * Listens to the given schedulability model instead of the one shown before.
	 */
	private void listenTo(ObservationSchedulabilityModel model) {
		if (fShownModel != null) {
			fShownModel.removeSchedulabilityModelListener(this);
		}
		fShownModel = model;
		if (fShownModel != null) {
			fShownModel.addSchedulabilityModelListener(this);
		}
	}

	/**
	 * The drawing of the rows inside the scroll pane.
	 */
	class Chart extends JComponent {

		Chart() {
			setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		}

		/**
		 * Returns the colour of an interval's value, faded when out of date.
		 */
		private Color colour(double value, boolean upToDate) {
			Color c = value >= 1.0 ? sSCHEDULABLE : (value <= 0.0 ? sUNSCHEDULABLE : sPARTLY_SCHEDULABLE);
			if (!upToDate) {
				c = new Color((c.getRed() + 510) / 3, (c.getGreen() + 510) / 3, (c.getBlue() + 510) / 3);
			}
			return c;
		}

		/**
		 * Returns the intervals of the node's timelines, possibly none.
		 */
		private TimeInterval[] intervals(SchedulabilityTreeNode node) {
			Timeline[] t = node.getTimelines();
			return t.length == 0 ? new TimeInterval[0] : t[0].getIntervals();
		}

		/**
		 * Returns the row's label: its id and its marks.
		 */
		private String label(SchedulabilityTreeNode node) {
			String s = node.getId();
			if (!node.isWindowsUpToDate()) {
				s += " (out of date)";
			}
			if (!node.isThereAreSchedulableWindows()) {
				s += " (not schedulable)";
			}
			return s;
		}

		/**
		 * Returns the width of the label column.
		 */
		private int labelWidth(List rows, FontMetrics plain, FontMetrics bold) {
			int w = 120;
			for (int i = 0; i < rows.size(); i++) {
				SchedulabilityTreeNode node = (SchedulabilityTreeNode) rows.get(i);
				boolean child = node.getParent() != null;
				w = Math.max(w, (child ? sINDENT + plain.stringWidth(label(node)) : bold.stringWidth(label(node))) + 16);
			}
			return w;
		}

		/**
		 * Returns the nodes to draw: each observation's root followed by its children.
		 */
		List makeRows() {
			List rows = new Vector();
			ObservationSchedulabilityModel model = fModel.getSchedulabilityModel();
			if (model != null) {
				Observation[] obs = model.getObservations();
				for (int i = 0; i < obs.length; i++) {
					SchedulabilityTreeNode root = model.getHierarchyModel().getRootForObservation(obs[i]);
					rows.add(root);
					for (int j = 0; j < root.getChildCount(); j++) {
						rows.add(root.getChildAt(j));
					}
				}
			}
			return rows;
		}

		/**
		 * Returns the span of the axis: all intervals, else the observations' time ranges, else a
		 * day from now; never empty.
		 */
		private long[] span(List rows) {
			long start = Long.MAX_VALUE;
			long end = Long.MIN_VALUE;
			for (int i = 0; i < rows.size(); i++) {
				TimeInterval[] t = intervals((SchedulabilityTreeNode) rows.get(i));
				for (int j = 0; j < t.length; j++) {
					start = Math.min(start, t[j].getStart().getTime());
					end = Math.max(end, t[j].getEnd().getTime());
				}
			}
			if (start > end && fModel.getSchedulabilityModel() != null) {
				Observation[] obs = fModel.getSchedulabilityModel().getObservations();
				for (int i = 0; i < obs.length; i++) {
					TimeRange r = obs[i].getTimeRange();
					if (r != null && r.getStart() != null && r.getEnd() != null) {
						start = Math.min(start, r.getStart().getTime());
						end = Math.max(end, r.getEnd().getTime());
					}
				}
			}
			if (start > end) {
				start = System.currentTimeMillis();
				end = start;
			}
			if (start == end) {
				end = start + 24L * 3600 * 1000;
			}
			return new long[] {start, end};
		}

		public Dimension getPreferredSize() {
			List rows = makeRows();
			Font f = getFont();
			return new Dimension(labelWidth(rows, getFontMetrics(f), getFontMetrics(f.deriveFont(Font.BOLD))) + 400,
				sHEADER_HEIGHT + rows.size() * sROW_HEIGHT + 4);
		}

		/**
		 * Returns the comments of the row under the mouse, or null.
		 */
		public String getToolTipText(MouseEvent e) {
			List rows = makeRows();
			int r = (e.getY() - sHEADER_HEIGHT) / sROW_HEIGHT;
			if (e.getY() < sHEADER_HEIGHT || r >= rows.size()) {
				return null;
			}
			SchedulabilityTreeNode node = (SchedulabilityTreeNode) rows.get(r);
			String[] comments = node.getComments();
			if (comments == null || comments.length == 0) {
				return null;
			}
			StringBuffer s = new StringBuffer("<html><b>" + escape(node.getId()) + "</b>");
			for (int i = 0; i < comments.length; i++) {
				s.append("<br>").append(escape(comments[i]));
			}
			return s.append("</html>").toString();
		}

		private String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;");
		}

		protected void paintComponent(Graphics g) {
			paintRows((Graphics2D) g, getWidth(), makeRows());
		}

		/**
		 * Draws the legend, the date axis and the rows across the given width.
		 */
		void paintRows(Graphics2D g, int width, List rows) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Font plain = g.getFont();
			Font bold = plain.deriveFont(Font.BOLD);
			FontMetrics fm = g.getFontMetrics(plain);
			int height = sHEADER_HEIGHT + rows.size() * sROW_HEIGHT;
			g.setColor(Color.white);
			g.fillRect(0, 0, width, height + 4);

			// Legend
			String[] names = {"schedulable", "not schedulable", "partly schedulable", "faded: out of date"};
			Color[] colours = {sSCHEDULABLE, sUNSCHEDULABLE, sPARTLY_SCHEDULABLE, colour(1.0, false)};
			int x = 6;
			for (int i = 0; i < names.length; i++) {
				g.setColor(colours[i]);
				g.fillRect(x, 4, 12, 12);
				g.setColor(Color.black);
				g.drawString(names[i], x + 16, 15);
				x += 16 + fm.stringWidth(names[i]) + 14;
			}

			// Date axis
			int labels = Math.min(labelWidth(rows, fm, g.getFontMetrics(bold)), width * 2 / 5);
			int x0 = labels + 4;
			int x1 = Math.max(x0 + 1, width - 12);
			long[] span = span(rows);
			DateFormat df = new SimpleDateFormat(span[1] - span[0] > 3L * 24 * 3600 * 1000 ? "yyyy-MM-dd" : "MM-dd HH:mm");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			int ticks = Math.max(1, (x1 - x0) / 130);
			for (int k = 0; k <= ticks; k++) {
				int tx = x0 + (x1 - x0) * k / ticks;
				String s = df.format(new Date(span[0] + (span[1] - span[0]) * k / ticks));
				int sx = Math.max(x0, Math.min(tx - fm.stringWidth(s) / 2, width - 2 - fm.stringWidth(s)));
				g.setColor(Color.black);
				g.drawString(s, sx, sHEADER_HEIGHT - 8);
				g.setColor(Color.lightGray);
				g.drawLine(tx, sHEADER_HEIGHT - 4, tx, height);
			}

			// Rows
			for (int r = 0; r < rows.size(); r++) {
				SchedulabilityTreeNode node = (SchedulabilityTreeNode) rows.get(r);
				boolean child = node.getParent() != null;
				int y = sHEADER_HEIGHT + r * sROW_HEIGHT;
				if (!child) {
					g.setColor(Color.gray);
					g.drawLine(0, y, width, y);
				}
				g.setFont(child ? plain : bold);
				g.setColor(node.isThereAreSchedulableWindows() ? Color.black : sUNSCHEDULABLE);
				Shape clip = g.getClip();
				g.clipRect(0, y, labels, sROW_HEIGHT);
				g.drawString(label(node), child ? 6 + sINDENT : 6, y + sROW_HEIGHT - 7);
				g.setClip(clip);
				int barY = y + (child ? 6 : 4);
				int barH = sROW_HEIGHT - (child ? 12 : 8);
				TimeInterval[] t = intervals(node);
				for (int i = 0; i < t.length; i++) {
					int xa = x0 + (int) ((x1 - x0) * (t[i].getStart().getTime() - span[0]) / (span[1] - span[0]));
					int xb = x0 + (int) ((x1 - x0) * (t[i].getEnd().getTime() - span[0]) / (span[1] - span[0]));
					g.setColor(colour(t[i].getValue(), node.isWindowsUpToDate()));
					g.fillRect(xa, barY, Math.max(1, xb - xa), barH);
				}
				if (t.length == 0) {
					g.setFont(plain);
					g.setColor(Color.gray);
					g.drawString("no windows", x0 + 4, y + sROW_HEIGHT - 7);
				} else {
					g.setColor(Color.darkGray);
					g.drawRect(x0, barY, x1 - x0, barH);
				}
			}
			g.setFont(plain);
		}
	}
}
