package gov.nasa.gsfc.volt.gui;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * The <code>DigitField</code> class is used to display
 * positive only integer values.
 * 
 */
public class DigitField extends JTextField {

	/**
	 * Constructor.
	 * @param columns number of columns
	 */
	public DigitField(int columns) {
		super(columns);
	}

	/**
	 * Every edit, whether typed, pasted or set by setText, goes through DigitDocument and is
	 * checked the same way.
	 */
	protected Document createDefaultModel() {
		return new DigitDocument(this);
	}
  
	/**
	 * Empty is valid so the field can be cleared. "0" is accepted and "05" rejected, and
	 * "2147483648" fails to parse, so values stay within int.
	 */
	protected boolean isValid(String value) {
		boolean status = true;

		// Leading zeros are not allowed.
		if ((value.length() > 1) && (value.indexOf("0") == 0))
			return false;

		try {
			if (value.length() > 0) {
				int val = Integer.parseInt(value);
				if (val < 0)
					status = false;
			}
		} catch (Exception ex) {
			status = false;
		}

		return status;
	}

	static class DigitDocument extends PlainDocument {
		private final DigitField owner;

		DigitDocument(DigitField owner) {
			this.owner = owner;
		}

		public void insertString(int offset, String str, AttributeSet attr)
				throws BadLocationException {
			if (str == null) return;

			// Validates the text as it would read after the insert. A rejected edit is dropped
			// silently.
			StringBuffer buffer = new StringBuffer(getText(0, getLength()));
			buffer.insert(offset, str);

			if (owner.isValid(buffer.toString()))
				super.insertString(offset, str, attr);
		}
		
		public void remove(int offset, int length) throws BadLocationException {
			StringBuffer buffer = new StringBuffer(getText(0, getLength()));
			// Deletions are checked too: removing the 1 from "105" leaves "05", which is refused.
			buffer.delete(offset, offset + length);

			if (owner.isValid(buffer.toString()))
			    super.remove(offset, length);
		}

		/**
		 * Typing or pasting over a selection is checked as one edit, so replacing the 1 of "105"
		 * by 2 gives "205" and not a refused removal followed by an insert.
		 */
		public void replace(int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			StringBuffer buffer = new StringBuffer(getText(0, getLength()));
			buffer.replace(offset, offset + length, text == null ? "" : text);

			if (owner.isValid(buffer.toString())) {
				super.remove(offset, length);
				super.insertString(offset, text, attrs);
			}
		}
	}
	
	/**
	 * Manual demo: a frame holding a ten-column field.
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.getContentPane().add(new DigitField(10));
		frame.setSize(200, 200);
		frame.setVisible(true);
	}
}
