/*
 * Reads CASM description files through CasmDescription and checks the parsed roll ranges,
 * schedulability descriptions and PCFs. Files are written into a JUnit temporary folder by write.
 * writeBack renders a parsed description back to text, so a read, a write and a reread must give
 * the same text. Other tests feed hand-written text to check letter case, comments, quoting and
 * number forms. Malformed text must make the constructor throw IOException.
 */
package edu.belsavel.hst.rps2.casmdescriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests CasmDescription and its parts on the dummy description, on the reader's rules and on
 * malformed files.
 */
public class CasmDescriptionTest {

	/**
	 * JUnit makes a fresh folder before each test and deletes it afterwards, so files made by
	 * write don't carry over between tests.
	 */
	@Rule
	public TemporaryFolder fFolder = new TemporaryFolder();

	/**
	 * Each call makes a new, uniquely named file in the temporary folder. The writer is closed
	 * before the file is returned, so the reader sees all of the text.
	 */
	private File write(String text) throws IOException {
		File file = fFolder.newFile();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/** Get the text DummyCasmFileEngine writes for a description (parameters left out).  */
	private static String writeBack(CasmDescription description) {
		// The stamp and end forms are fixed text. Both sides of the round trip get them alike, so
		// only the forms between them can differ.
		StringBuffer text = new StringBuffer("(RPS-Stamp :proposal 1)\n");
		// Combined ranges are written before target ranges. Each day's text comes from
		// DatedRollRanges.toString, so the comparison also rests on that format.
		RollRangeDescription[] rollRanges = {description.getCombinedRollRanges(), description.getTargetRollRanges()};
		for (int i = 0; i < rollRanges.length; i++) {
			text.append("(" + RollRangeDescription.FORM_NAME + " :" + RollRangeDescription.TYPE_FORM_PARAMETER_NAME + " " + rollRanges[i].getType()
				+ " :" + RollRangeDescription.START_TIME_FORM_PARAMETER_NAME + " \"" + rollRanges[i].getStartTime() + "\" :"
				+ RollRangeDescription.END_TIME_FORM_PARAMETER_NAME + " \"" + rollRanges[i].getEndTime() + "\"\n :"
				+ RollRangeDescription.ROLL_RANGES_FORM_PARAMETER_NAME + " '(");
			// An empty day array leaves the quoted list as '(), closed on the next append.
			DatedRollRanges[] days = rollRanges[i].getRollRanges();
			for (int j = 0; j < days.length; j++) {
				text.append("\n  " + days[j]);
			}
			text.append(")\n :" + RollRangeDescription.DISPLAY_FORM_PARAMETER_NAME + " \"" + rollRanges[i].getDisplay() + "\")\n");
		}
		SchedulabilityDescription[] schedulabilities = description.getSchedulabilityDescriptions();
		for (int i = 0; i < schedulabilities.length; i++) {
			SchedulabilityDescription s = schedulabilities[i];
			// Each comment is wrapped in quotes as it stands, one space before each, and the list
			// is closed right after the last one.
			text.append("(" + SchedulabilityDescription.FORM_NAME + " :" + SchedulabilityDescription.CONSTRAINT_FORM_PARAMETER_NAME + " \"" + s.getConstraint()
				+ "\"\n :" + SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME + " '" + s.getSuitability()
				+ "\n :" + SchedulabilityDescription.CONSTRAINT_CALCULATED_FORM_PARAMETER_NAME + " \"" + s.getConstraintCalculated()
				+ "\" :" + SchedulabilityDescription.PRINT_NAME_FORM_PARAMETER_NAME + " \"" + s.getPrintName()
				+ "\" :" + SchedulabilityDescription.COMMENTS_FORM_PARAMETER_NAME + " '(");
			for (int j = 0; j < s.getComments().length; j++) {
				text.append(" \"" + s.getComments()[j] + "\"");
			}
			// The display keyword is written only when the description has one, so a null display
			// stays absent on reread.
			text.append(")").append(s.getDisplay() == null ? "" : " :" + SchedulabilityDescription.DISPLAY_FORM_PARAMETER_NAME + " " + s.getDisplay());
			if (s instanceof OrientRelatedSchedulabilityDescription) {
				RollRange[] rollRange = ((OrientRelatedSchedulabilityDescription)s).getRollRange();
				// An empty roll range is written as NIL, which readerRules shows reads back as an
				// empty array. Otherwise a quoted list is opened.
				text.append(" :" + OrientRelatedSchedulabilityDescription.ROLL_RANGE_FORM_PARAMETER_NAME + (rollRange.length == 0 ? " NIL" : " '("));
				for (int j = 0; j < rollRange.length; j++) {
					// For two ranges r0 and r1 this appends r0 and then " r1)", giving '(r0 r1),
					// with the closing parenthesis added after the last element only.
					text.append((j == 0 ? "" : " ") + rollRange[j] + (j == rollRange.length - 1 ? ")" : ""));
				}
			} else if (s instanceof OrbViewingSchedulabilityDescription) {
				OrbViewingSchedulabilityDescription o = (OrbViewingSchedulabilityDescription)s;
				// The orb-viewing PCFs are written under literal keyword names rather than class
				// constants.
				text.append("\n :cvz-pcf '" + o.getCvz() + " :alignments-fit-pcf '" + o.getAlignmentsFit() + " :flexibility-pcf '" + o.getFlexibility()
					+ " :eff-level-schedulability-pcf '" + o.getEffLevelSchedulability() + " :actual-schedulability-pcf '" + o.getActualSchedulability()
					+ " :saa-pcf '" + o.getSaa());
			}
			text.append(")\n");
		}
		return text.append("(End-RPS-File :checksum 0)\n").toString();
	}

	@Test
	public void dummyDescriptionRoundTrips() throws IOException {
		// getPath turns the resource URL into a file path, so the dummy description must sit in a
		// plain classpath directory.
		CasmDescription description = new CasmDescription(new File(getClass().getResource(
			"/edu/belsavel/visitplanner/engine/casm/fileengine/dummy.cv-desc").getPath()));
		// Description parameters come back as strings, not numbers.
		assertEquals("21041.0", description.getDescriptionParameters().getPlanningStart());
		assertEquals(2, description.getCombinedRollRanges().getRollRanges()[1].getRollRanges().length);
		SchedulabilityDescription[] schedulabilities = description.getSchedulabilityDescriptions();
		assertEquals("suitability", schedulabilities[0].getConstraint());
		// Schedulability entries keep file order, and their class follows the entry: here the
		// third is orient-related and the fourth is orb-viewing.
		assertTrue(schedulabilities[2] instanceof OrientRelatedSchedulabilityDescription);
		assertEquals(1, ((OrbViewingSchedulabilityDescription)schedulabilities[3]).getFlexibility());
		PcfValue[] pcf = schedulabilities[0].getSuitability().getPcfValues();
		assertEquals(1767225600000L, pcf[0].getDate().getTime()); // 2026-01-01 00:00 GMT
		// A PCF point can have no Date: the fourth point of the dummy suitability gives null.
		assertNull(pcf[3].getDate());
		String text = writeBack(description);
		// Comparing two writeBack texts, rather than the dummy file's own text, lets layout
		// differences in the dummy file pass. Any value that a reread loses or changes still
		// fails.
		assertEquals(text, writeBack(new CasmDescription(write(text))));
	}

	@Test
	public void readerRules() throws IOException {
		// The text mixes upper, lower and mixed case in form and keyword names, and adds a leading
		// semicolon comment, d and e exponents, NIL and nil, and a semicolon inside a quoted
		// string. The asserts below show that each is accepted.
		CasmDescription description = new CasmDescription(write("; comment\n(ROLL-RANGE-DESCRIPTION :TYPE :target :roll-ranges '((\"2026.032\" (1.0d2 2.0e2))))\n"
			+ "(roll-range-description :type :combined :roll-ranges NIL)\n"
			+ "(Schedulability-Description :Constraint \"Suitability\" :suitability '((21041 1) (INFINITY 0)) :display 'NO\n"
			+ " :comments '(\"say \\\"no\\\"; ok\") :roll-range nil)"));
		RollRangeDescription target = description.getTargetRollRanges();
		assertEquals(":target", target.getType());
		// The day "2026.032" reads as day of year 32 and prints back with a zero time added. 1.0d2
		// and 2.0e2 both read as doubles, 100.0 and 200.0.
		assertEquals(32, target.getRollRanges()[0].getYearDay().getDayOfYear());
		assertEquals("(\"2026.032:00:00:00\" (100.0 200.0))", target.getRollRanges()[0].toString());
		assertEquals(0, description.getCombinedRollRanges().getRollRanges().length);
		SchedulabilityDescription suitability = description.getSchedulabilityDescriptions()[0];
		// 'NO reads as the shared DisplayValue.NO constant, so identity comparison holds.
		assertSame(DisplayValue.NO, suitability.getDisplay());
		// The backslash-escaped quotes come back unescaped, and the semicolon inside the string is
		// not taken as a comment.
		assertEquals("say \"no\"; ok", suitability.getComments()[0]);
		assertEquals("((21041.0 1.0) (Infinity 0.0))", suitability.getSuitability().toString());
		// This entry carries a :roll-range keyword and reads as an orient-related description. Its
		// nil roll range becomes an empty array.
		assertEquals(0, ((OrientRelatedSchedulabilityDescription)suitability).getRollRange().length);
		// No :print-name is given, and the print string equals the constraint as written, with its
		// case kept.
		assertEquals("Suitability", suitability.getPrintString());
	}

	@Test
	public void isAlwaysSchedulable() {
		// Points (10,1), (20,0), (30,2), (infinity,0): the asserts show that a range ending at 20
		// counts as always schedulable. A range reaching 20.001 does not, nor does one starting at
		// 29.999. A range from 30 onward does.
		Pcf pcf = new Pcf(new PcfValue[] {new PcfValue(10, 1), new PcfValue(20, 0), new PcfValue(30, 2), new PcfValue(Double.POSITIVE_INFINITY, 0)});
		assertTrue(pcf.isAlwaysSchedulable(date(5), date(20)));
		assertFalse(pcf.isAlwaysSchedulable(date(15), date(20.001)));
		assertFalse(pcf.isAlwaysSchedulable(date(29.999), date(40)));
		assertTrue(pcf.isAlwaysSchedulable(date(30), date(1000)));
		// A PCF whose only point is a zero at infinity is not schedulable on this range.
		assertFalse(new Pcf(new PcfValue[] {new PcfValue(Double.POSITIVE_INFINITY, 0)}).isAlwaysSchedulable(date(0), date(1)));
	}

	/**
	 * Converts a PCF time into its Date by building a throwaway point with that time, so the test
	 * uses the same conversion as the reader.
	 */
	private static Date date(double tjd) {
		return new PcfValue(tjd, 0).getDate();
	}

	@Test
	public void malformedDescriptionsThrow() throws IOException {
		// A valid suitability entry comes first in the later texts, so each of them fails only on
		// the fault named beside it.
		String suitability = "(schedulability-description :constraint \"suitability\" :suitability '((21041.0 1.0)))\n";
		String[] texts = {
			"(schedulability-description :constraint \"sun\" :suitability '((21041.0 1.0)))", // no suitability constraint
			suitability + "(schedulability-description :constraint \"sun\" :suitability NIL)", // empty PCF
			suitability + "(roll-range-description :type combined :roll-ranges '((\"2026.001\")))", // day without ranges
			suitability + "(schedulability-description :constraint \"sun\" :suitability '((21041.0 1.0))", // missing ')'
		};
		// Every text must raise IOException. Any other exception ends the test as an error, and a
		// successful read fails it with the offending text.
		for (int i = 0; i < texts.length; i++) {
			try {
				new CasmDescription(write(texts[i]));
				fail("read " + texts[i]);
			} catch (IOException e) {
				// expected
			}
		}
	}
}
