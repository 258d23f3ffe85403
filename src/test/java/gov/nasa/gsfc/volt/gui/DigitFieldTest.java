/*
 * Checks the document rules of DigitField: an edit is refused if it would leave a sign, a
 * non-digit, a leading zero or a value past the int range. An empty field and a lone 0 are
 * allowed.
 */
package gov.nasa.gsfc.volt.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.text.Document;

import org.junit.Test;

public class DigitFieldTest {

	@Test
	public void documentKeepsOnlyNonNegativeIntsWithoutLeadingZeros() throws Exception {
		DigitField field = new DigitField(5);
		Document document = field.getDocument();
		document.insertString(0, "105", null);
		document.insertString(3, "x", null);
		document.insertString(0, "0", null);
		document.insertString(0, "-", null);
		// Eight zeros after 105 would make 10500000000, beyond the int range, so the insertion is
		// refused.
		document.insertString(3, "00000000", null);
		assertEquals("105", field.getText());

		// Removing the 1 would leave "05"; removing everything leaves a valid empty field.
		document.remove(0, 1);
		assertEquals("105", field.getText());
		document.remove(1, 1);
		assertEquals("15", field.getText());
		document.remove(0, 2);
		field.setText("0");
		assertEquals("0", field.getText());
	}

	@Test
	public void typingOverASelectionReplacesIt() {
		DigitField field = new DigitField(5);
		field.setText("105");
		field.select(0, 1);
		field.replaceSelection("2");
		assertEquals("205", field.getText());
		field.select(0, 1);
		// Replacing the selected 2 with 0 would give "05", a leading zero, so the field keeps 205.
		field.replaceSelection("0");
		assertEquals("205", field.getText());
	}
}
