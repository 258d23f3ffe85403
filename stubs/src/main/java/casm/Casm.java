// Stands in for CASM, the external program that the CASM file engine runs once per proposal and
// that cannot be had here. It reads the input files the engine wrote into the proposal folder,
// computes a few constraints of each visit on a daily grid and writes the answer files there.
package casm;

import edu.belsavel.hst.rps2.LispReader;
import edu.belsavel.hst.rps2.casmdescriptions.DatedRollRanges;
import edu.belsavel.hst.rps2.casmdescriptions.DescriptionParameters;
import edu.belsavel.hst.rps2.casmdescriptions.DisplayValue;
import edu.belsavel.hst.rps2.casmdescriptions.OrientRelatedSchedulabilityDescription;
import edu.belsavel.hst.rps2.casmdescriptions.Pcf;
import edu.belsavel.hst.rps2.casmdescriptions.PcfValue;
import edu.belsavel.hst.rps2.casmdescriptions.RollRange;
import edu.belsavel.hst.rps2.casmdescriptions.RollRangeDescription;
import edu.belsavel.hst.rps2.casmdescriptions.SchedulabilityDescription;
import edu.belsavel.hst.rps2.casmdescriptions.YearDay;
import edu.belsavel.hst.rps2.diagnostics.Category;
import edu.belsavel.hst.rps2.diagnostics.Diagnostic;
import edu.belsavel.hst.rps2.diagnostics.VisitDiagnostic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Casm answers one proposal: for each visit, on each day (00:00 GMT) of the planning window read
 * from the control file, whether its fixed targets are at least 50 degrees from the Sun (sun),
 * whether the day meets a proposer window (between), whether the requested orients leave any
 * roll (absolute-orient), and the AND of these (suitability).
 * <p>
 * Usage, as the CASM file engine calls it: <code>casm ... -- :run-casm P ALL controlDir
 * controlRoot proposalDir ...</code>. The control file <code>controlDir/controlRoot.dat</code>
 * holds <code>(casm-control :planning-start "yyyy.ddd" :planning-end "yyyy.ddd")</code>.
 */
public class Casm {

	/** Milliseconds in a day.  */
	private static final long sDayMillis = 86400000L;

	/** Least angle, in degrees, between a fixed target and the Sun.  */
	private static final double sSunAvoidanceDegrees = 50.0;

	/** Head of the control file's form.  */
	private static final String sControlFormName = "casm-control";

	/** Heads of the visit file's forms that are read.  */
	private static final String[] sVisitFormNames = {"define-fixed-target", "define-moving-target",
		"define-generic-target", "define-internal-target", "define-external-target",
		"define-absolute-orient", "define-proposer-window"};

	private final int fProposalId;

	/** Folder of the proposal's input and answer files.  */
	private final File fDirectory;

	/** Start of the planning window, midnight GMT, in milliseconds.  */
	private final long fStart;

	/** End of the planning window in milliseconds.  */
	private final long fEnd;

	/** Number of days of the grid.  */
	private final int fDays;

	private Casm(int proposalId, File directory, long start, long end) {
		fProposalId = proposalId;
		fDirectory = directory;
		fStart = start;
		fEnd = end;
		fDays = (int)((end - start + sDayMillis - 1) / sDayMillis);
	}

	/**
	 * Answer the proposal named after the "--" argument.
	 * @param args String[] of the arguments: after "--", :run-casm, the proposal id, the visit
	 * list, the control folder, the control file's root name and the proposal folder.
	 */
	public static void main(String[] args) throws Exception {
		int k = Arrays.asList(args).indexOf("--");
		File controlFile = new File(args[k + 4], args[k + 5] + ".dat");
		LispReader.Form control = (LispReader.Form)LispReader.readForms(controlFile, new String[] {sControlFormName}).get(0);
		new Casm(Integer.parseInt(args[k + 2]), new File(args[k + 6]), parseDate(control.getText("planning-start")),
			parseDate(control.getText("planning-end"))).run();
	}

	/** Write the proposal's diagnostics (none) and answer each visit it lists.  */
	private void run() throws IOException, ParseException {
		close(open(fProposalId + ".cp-diag"));
		LispReader.Form proposal = (LispReader.Form)LispReader.readForms(new File(fDirectory, fProposalId + ".pp-pdf"),
			new String[] {"define-proposal"}).get(0);
		List visitIds = LispReader.list(proposal.get("visit-ids"));
		for (int i = 0; i < visitIds.size(); i++) {
			answerVisit(LispReader.text(visitIds.get(i)));
		}
	}

	/** Read a visit's file and write its diagnostics and description.  */
	private void answerVisit(String visitId) throws IOException, ParseException {
		String prefix = fProposalId + "-" + visitId;
		List forms = LispReader.readForms(new File(fDirectory, prefix + ".pv-vdf"), sVisitFormNames);
		List diagnostics = new Vector();
		List targets = new Vector();
		RollRange[] orients = new RollRange[0];
		List windows = new Vector();
		for (int i = 0; i < forms.size(); i++) {
			LispReader.Form form = (LispReader.Form)forms.get(i);
			String head = form.getHead();
			if (head.equalsIgnoreCase("define-fixed-target")) {
				targets.add(new double[] {LispReader.number(form.get("ra")), LispReader.number(form.get("dec"))});
			} else if (head.toLowerCase().endsWith("-target")) {
				diagnostics.add(new String[] {"info", "The Sun is not modelled for target " + form.getText("target-id") + ".",
					"Only fixed targets are kept 50 degrees from the Sun; the " + head.substring(7).replace('-', ' ') + " is taken as always suitable."});
			} else if (head.equalsIgnoreCase("define-absolute-orient")) {
				List ranges = LispReader.list(form.get("orient-ranges"));
				orients = new RollRange[ranges.size()];
				for (int j = 0; j < orients.length; j++) {
					List range = LispReader.list(ranges.get(j));
					orients[j] = new RollRange(LispReader.number(range.get(0)), LispReader.number(range.get(1)));
				}
			} else {
				List pairs = LispReader.list(form.get("windows"));
				for (int j = 0; j < pairs.size(); j++) {
					List pair = LispReader.list(pairs.get(j));
					windows.add(new long[] {parseDate(LispReader.text(pair.get(0))), parseDate(LispReader.text(pair.get(1)))});
				}
			}
		}
		boolean orientsLeaveRoll = orients.length == 0;
		for (int j = 0; j < orients.length; j++) {
			orientsLeaveRoll |= width(orients[j]) > 0;
		}
		int[] sun = new int[fDays];
		int[] between = new int[fDays];
		int[] absoluteOrient = new int[fDays];
		int[] suitability = new int[fDays];
		int[] always = new int[fDays];
		for (int day = 0; day < fDays; day++) {
			long time = fStart + day * sDayMillis;
			sun[day] = 1;
			for (int j = 0; j < targets.size(); j++) {
				double[] raDec = (double[])targets.get(j);
				sun[day] &= sunAngle(time, raDec[0], raDec[1]) >= sSunAvoidanceDegrees ? 1 : 0;
			}
			between[day] = windows.isEmpty() ? 1 : 0;
			for (int j = 0; j < windows.size(); j++) {
				long[] window = (long[])windows.get(j);
				between[day] |= window[0] < time + sDayMillis && window[1] > time ? 1 : 0;
			}
			absoluteOrient[day] = orientsLeaveRoll ? 1 : 0;
			suitability[day] = sun[day] & between[day] & absoluteOrient[day];
			always[day] = 1;
		}

		String[] names = {"sun", "between", "absolute-orient"};
		int[][] values = {sun, between, absoluteOrient};
		String neverMet = "";
		for (int j = 0; j < names.length; j++) {
			neverMet += max(values[j]) == 0 ? " " + names[j] : "";
		}
		if (max(suitability) == 0) {
			diagnostics.add(0, new String[] {"error", "Visit " + visitId + " is not schedulable in the planning window",
				"No day from " + format(fStart) + " to " + format(fEnd) + " meets every constraint"
				+ (neverMet.length() == 0 ? "." : "; never met:" + neverMet + ".")});
		}
		PrintWriter writer = open(prefix + ".cv-diag");
		for (int i = 0; i < diagnostics.size(); i++) {
			String[] diagnostic = (String[])diagnostics.get(i);
			writer.println("(" + Diagnostic.FORM_NAME + " :" + Diagnostic.SEVERITY_FORM_PARAMETER_NAME + " \"" + diagnostic[0] + "\""
				+ " :" + Diagnostic.CATEGORY_FORM_PARAMETER_NAME + " \"" + Category.VISIT_CATEGORY + "\""
				+ " :" + VisitDiagnostic.VISIT_FORM_PARAMETER_NAME + " \"" + visitId + "\""
				+ " :" + Diagnostic.TYPE_FORM_PARAMETER_NAME + " \"schedulability\""
				+ " :" + Diagnostic.TEXT_FORM_PARAMETER_NAME + " \"" + diagnostic[1] + "\""
				+ " :" + Diagnostic.EXPLANATION_FORM_PARAMETER_NAME + " \"" + diagnostic[2] + "\")");
		}
		close(writer);

		writer = open(prefix + ".cv-desc");
		writer.println("(" + DescriptionParameters.FORM_NAME + " :" + DescriptionParameters.PROPOSAL_FORM_PARAMETER_NAME + " " + fProposalId
			+ " :" + DescriptionParameters.VISIT_FORM_PARAMETER_NAME + " \"" + visitId + "\""
			+ " :" + DescriptionParameters.PLANNING_START_FORM_PARAMETER_NAME + " " + tjd(fStart)
			+ " :" + DescriptionParameters.PLANNING_END_FORM_PARAMETER_NAME + " " + tjd(fEnd) + ")");
		RollRange[] anyRoll = {new RollRange(0.0, 360.0)};
		writeRollRanges(writer, "combined", suitability, orients.length == 0 ? anyRoll : orients);
		writeRollRanges(writer, "target", always, anyRoll);
		writeSchedulability(writer, "sun", "Sun", sun, null, null);
		writeSchedulability(writer, "between", "Between", between, windows.isEmpty() ? DisplayValue.NO : null, null);
		writeSchedulability(writer, "absolute-orient", "Absolute Orient", absoluteOrient,
			orients.length == 0 ? DisplayValue.NO : null, orients);
		writeSchedulability(writer, SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME, "Suitability", suitability, null, null);
		close(writer);
	}

	/** Write a roll-range description of the ranges on the days whose value is 1.  */
	private void writeRollRanges(PrintWriter writer, String type, int[] days, RollRange[] ranges) {
		writer.println("(" + RollRangeDescription.FORM_NAME + " :" + RollRangeDescription.TYPE_FORM_PARAMETER_NAME + " " + type
			+ " :" + RollRangeDescription.START_TIME_FORM_PARAMETER_NAME + " \"" + format(fStart) + "\""
			+ " :" + RollRangeDescription.END_TIME_FORM_PARAMETER_NAME + " \"" + format(fEnd) + "\"");
		writer.print("  :" + RollRangeDescription.ROLL_RANGES_FORM_PARAMETER_NAME + " '(");
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		for (int day = 0; day < fDays; day++) {
			if (days[day] == 1) {
				calendar.setTimeInMillis(fStart + day * sDayMillis);
				YearDay yearDay = new YearDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_YEAR));
				writer.println();
				writer.print("    " + new DatedRollRanges(yearDay, ranges));
			}
		}
		writer.println(")");
		writer.println("  :" + RollRangeDescription.DISPLAY_FORM_PARAMETER_NAME + " \"" + DisplayValue.YES + "\")");
	}

	/**
	 * Write a schedulability description: the daily values compressed to their changes, from the
	 * window's start, closed by an (Infinity value) breakpoint.
	 * @param display DisplayValue written, or null for none.
	 * @param rollRange RollRange[] of an orient constraint, or null for another constraint.
	 */
	private void writeSchedulability(PrintWriter writer, String constraint, String printName, int[] values,
			DisplayValue display, RollRange[] rollRange) {
		List pcfValues = new Vector();
		for (int day = 0; day < fDays; day++) {
			if (day == 0 || values[day] != values[day - 1]) {
				pcfValues.add(new PcfValue(tjd(fStart + day * sDayMillis), values[day]));
			}
		}
		pcfValues.add(new PcfValue(Double.POSITIVE_INFINITY, values[fDays - 1]));
		writer.println("(" + SchedulabilityDescription.FORM_NAME
			+ " :" + SchedulabilityDescription.CONSTRAINT_FORM_PARAMETER_NAME + " \"" + constraint + "\"");
		writer.println("  :" + SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME + " '"
			+ new Pcf((PcfValue[])pcfValues.toArray(new PcfValue[0])));
		writer.print("  :" + SchedulabilityDescription.CONSTRAINT_CALCULATED_FORM_PARAMETER_NAME + " \"t\""
			+ " :" + SchedulabilityDescription.PRINT_NAME_FORM_PARAMETER_NAME + " \"" + printName + "\""
			+ " :" + SchedulabilityDescription.COMMENTS_FORM_PARAMETER_NAME + " '()");
		if (display != null) {
			writer.print(" :" + SchedulabilityDescription.DISPLAY_FORM_PARAMETER_NAME + " " + display);
		}
		if (rollRange != null) {
			StringBuffer ranges = new StringBuffer(rollRange.length == 0 ? "NIL" : "'(");
			for (int i = 0; i < rollRange.length; i++) {
				ranges.append(i == 0 ? "" : " ").append(rollRange[i]);
			}
			writer.print(" :" + OrientRelatedSchedulabilityDescription.ROLL_RANGE_FORM_PARAMETER_NAME + " " + ranges
				+ (rollRange.length == 0 ? "" : ")"));
		}
		writer.println(")");
	}

	/**
	 * Get the angle in degrees between the Sun at a time and a place of the sky, from the
	 * low-precision solar position: mean longitude L and anomaly g, ecliptic longitude lambda,
	 * obliquity epsilon, turned into the Sun's right ascension and declination.
	 * @param ra double right ascension of the place in degrees.
	 * @param dec double declination of the place in degrees.
	 */
	static double sunAngle(long time, double ra, double dec) {
		double n = tjd(time) + 2440000.5 - 2451545.0;
		double l = 280.460 + 0.9856474 * n;
		double g = Math.toRadians(357.528 + 0.9856003 * n);
		double lambda = Math.toRadians(l + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double epsilon = Math.toRadians(23.439);
		double sunRa = Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda));
		double sunDec = Math.asin(Math.sin(epsilon) * Math.sin(lambda));
		double d = Math.toRadians(dec);
		double cosAngle = Math.sin(sunDec) * Math.sin(d) + Math.cos(sunDec) * Math.cos(d) * Math.cos(sunRa - Math.toRadians(ra));
		return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cosAngle))));
	}

	/** Get the width in degrees of a range, which wraps through 360 when its start is above its end.  */
	private static double width(RollRange range) {
		double width = range.getRangeEndDegrees() - range.getRangeStartDegrees();
		return width < 0 ? width + 360.0 : width;
	}

	private static int max(int[] values) {
		int max = 0;
		for (int i = 0; i < values.length; i++) {
			max = Math.max(max, values[i]);
		}
		return max;
	}

	/** Get the truncated Julian date (JD - 2440000.5) of a time in milliseconds.  */
	private static double tjd(long time) {
		return time / (double)sDayMillis + 587.0;
	}

	/** Read GMT "yyyy.ddd", optionally followed by ":hh:mm:ss", into milliseconds.  */
	private static long parseDate(String text) throws ParseException {
		return dateFormat().parse(text.indexOf(':') < 0 ? text + ":00:00:00" : text).getTime();
	}

	/** Write milliseconds as GMT "yyyy.ddd:hh:mm:ss".  */
	private static String format(long time) {
		return dateFormat().format(new Date(time));
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy.DDD:HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format;
	}

	/** Open an answer file of the proposal folder and write its stamp.  */
	private PrintWriter open(String fileName) throws IOException {
		PrintWriter writer = new PrintWriter(new FileOutputStream(new File(fDirectory, fileName)));
		writer.println("(RPS-Stamp :proposal " + fProposalId + " :absolute-time " + System.currentTimeMillis()
			+ " :sub-system \"CASM\" :version \"0.0\" :file-name \"" + fileName + "\")");
		return writer;
	}

	/** Write the end form of an answer file and close it.  */
	private static void close(PrintWriter writer) {
		writer.println("(End-RPS-File :checksum 0)");
		writer.close();
	}
}
