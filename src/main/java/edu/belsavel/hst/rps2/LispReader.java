package edu.belsavel.hst.rps2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * LispReader reads the Lisp-like text of the RPS2 files: lists, strings and atoms, with
 * ';'-comments skipped and the quote ignored. A list is a java.util.List, a string a String, NIL
 * an empty list and any other atom a {@link Symbol}. Forms are lists of a head followed by
 * keyword/value pairs.
 */
public class LispReader {

	/** The text being read.  */
	private final String fText;

	/** Name of the text's source, used in error messages.  */
	private final String fSource;

	/** Index of the next character to read.  */
	private int fPosition = 0;

	/** Line of the next character to read.  */
	private int fLine = 1;

	private LispReader(String text, String source) {
		fText = text;
		fSource = source;
	}

	/**
	 * Read every datum of a text.
	 * @param text String to read.
	 * @param source String naming the text in error messages.
	 * @return List of the data in text order.
	 * @throws IOException if the text is not well formed.
	 */
	private static List readAll(String text, String source) throws IOException {
		LispReader reader = new LispReader(text, source);
		List data = new Vector();
		while (reader.skipBlanks()) {
			data.add(reader.readDatum());
		}
		return data;
	}

	/**
	 * Read the top-level forms of a file whose head is one of the given names (any case), in file
	 * order. Other data of the file are skipped.
	 * @param file File to read.
	 * @param heads String[] of the form names wanted.
	 * @return List of {@link Form}.
	 * @throws IOException if the file can't be read, is not well formed, or a wanted form is not a
	 * keyword/value list.
	 */
	public static List readForms(File file, String[] heads) throws IOException {
		List forms = new Vector();
		List data = readAll(new String(Files.readAllBytes(file.toPath())), file.getPath());
		for (int i = 0; i < data.size(); i++) {
			Object datum = data.get(i);
			if (datum instanceof List && !((List)datum).isEmpty() && ((List)datum).get(0) instanceof Symbol) {
				String head = ((Symbol)((List)datum).get(0)).getText();
				for (int j = 0; j < heads.length; j++) {
					if (head.equalsIgnoreCase(heads[j])) {
						forms.add(new Form((List)datum, file.getPath()));
						break;
					}
				}
			}
		}
		return forms;
	}

	/**
	 * Get the text of a datum: a string itself, an atom's text; null for null or NIL.
	 * @throws IllegalArgumentException for a non-empty list.
	 */
	public static String text(Object datum) {
		if (datum instanceof List) {
			if (((List)datum).isEmpty()) {
				return null;
			}
			throw new IllegalArgumentException("Text expected, not a list: " + datum);
		}
		return datum == null ? null : datum.toString();
	}

	/** Get the text of a datum without a leading ':', as used for names like :target or :no.  */
	public static String name(Object datum) {
		String text = text(datum);
		return text != null && text.startsWith(":") ? text.substring(1) : text;
	}

	/**
	 * Get the number a datum stands for. Infinity (any case, signed or not) and Lisp exponent
	 * markers such as 1.0d0 are read too.
	 * @throws IllegalArgumentException if the datum is not a number.
	 */
	public static double number(Object datum) {
		String text = text(datum);
		if (text == null) {
			throw new IllegalArgumentException("Number expected: " + datum);
		}
		String unsigned = text.startsWith("+") || text.startsWith("-") ? text.substring(1) : text;
		if (unsigned.equalsIgnoreCase("infinity")) {
			return text.startsWith("-") ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
		}
		return Double.parseDouble(text.replaceFirst("^([-+]?[0-9.]+)[dDfFsSlL]([-+]?[0-9]+)$", "$1e$2"));
	}

	/**
	 * Get a datum as a list; null (absent) gives an empty list.
	 * @throws IllegalArgumentException if the datum is not a list.
	 */
	public static List list(Object datum) {
		if (datum == null) {
			return new Vector();
		}
		if (!(datum instanceof List)) {
			throw new IllegalArgumentException("List expected: " + datum);
		}
		return (List)datum;
	}

	/** Skip blanks and comments; tell whether anything is left.  */
	private boolean skipBlanks() {
		while (fPosition < fText.length()) {
			char c = fText.charAt(fPosition);
			if (c == ';') {
				while (fPosition < fText.length() && fText.charAt(fPosition) != '\n') {
					fPosition++;
				}
			} else if (Character.isWhitespace(c)) {
				if (c == '\n') {
					fLine++;
				}
				fPosition++;
			} else {
				return true;
			}
		}
		return false;
	}

	/** Read the datum that starts at the next non-blank character.  */
	private Object readDatum() throws IOException {
		if (!skipBlanks()) {
			throw error("unexpected end of file");
		}
		char c = fText.charAt(fPosition);
		if (c == '\'') {
			fPosition++;
			return readDatum();
		}
		if (c == '(') {
			fPosition++;
			List list = new Vector();
			while (true) {
				if (!skipBlanks()) {
					throw error("missing ')'");
				}
				if (fText.charAt(fPosition) == ')') {
					fPosition++;
					return list;
				}
				list.add(readDatum());
			}
		}
		if (c == ')') {
			throw error("unexpected ')'");
		}
		if (c == '"') {
			return readString();
		}
		int start = fPosition;
		while (fPosition < fText.length() && " \t\r\n\f()\"';".indexOf(fText.charAt(fPosition)) < 0) {
			fPosition++;
		}
		String atom = fText.substring(start, fPosition);
		return atom.equalsIgnoreCase("nil") ? new Vector() : new Symbol(atom);
	}

	/** Read a string; \" and \\ are unescaped, any other backslash is kept.  */
	private String readString() throws IOException {
		StringBuffer buffer = new StringBuffer();
		fPosition++;
		while (fPosition < fText.length()) {
			char c = fText.charAt(fPosition++);
			if (c == '"') {
				return buffer.toString();
			}
			if (c == '\\' && fPosition < fText.length() && "\"\\".indexOf(fText.charAt(fPosition)) >= 0) {
				c = fText.charAt(fPosition++);
			} else if (c == '\n') {
				fLine++;
			}
			buffer.append(c);
		}
		throw error("unterminated string");
	}

	private IOException error(String message) {
		return new IOException(fSource + ":" + fLine + ": " + message);
	}

	/**
	 * An atom that is neither a string nor NIL: a number, a keyword (text starting with ':') or a
	 * symbol, kept as its text.
	 */
	public static final class Symbol {

		private final String fText;

		private Symbol(String text) {
			fText = text;
		}

		/** Get the atom's text as written.  */
		public String getText() {
			return fText;
		}

		@Override
		public String toString() {
			return fText;
		}
	}

	/**
	 * A form: a list of a head followed by keyword/value pairs. Keys are matched without their ':'
	 * and in any case.
	 */
	public static final class Form {

		private final String fHead;

		/** Values by lower-case key without ':'.  */
		private final Map fValues = new HashMap();

		private Form(List list, String source) throws IOException {
			fHead = list.get(0).toString();
			if (list.size() % 2 == 0) {
				throw new IOException(source + ": (" + fHead + " ...) has a key without a value");
			}
			for (int i = 1; i < list.size(); i += 2) {
				Object key = list.get(i);
				if (!(key instanceof Symbol) || !key.toString().startsWith(":")) {
					throw new IOException(source + ": (" + fHead + " ...) has " + key + " where a keyword belongs");
				}
				fValues.put(key.toString().substring(1).toLowerCase(Locale.ENGLISH), list.get(i + 1));
			}
		}

		/** Get the head of the form as written.  */
		public String getHead() {
			return fHead;
		}

		/** Tell whether the form has the key (given without ':').  */
		public boolean has(String key) {
			return fValues.containsKey(key.toLowerCase(Locale.ENGLISH));
		}

		/** Get the value of the key (given without ':'), null when absent.  */
		public Object get(String key) {
			return fValues.get(key.toLowerCase(Locale.ENGLISH));
		}

		/** Get the {@link LispReader#text text} of the key's value, null when absent.  */
		public String getText(String key) {
			return text(get(key));
		}
	}
}
