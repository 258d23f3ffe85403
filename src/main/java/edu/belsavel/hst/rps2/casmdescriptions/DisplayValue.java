package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

/**
 * DisplayValue is a type-safe enum of the :display setting of a description: yes or no.
 */
public class DisplayValue {

	private final String fName;

	private DisplayValue(String name) {
		fName = name;
	}

	/** Read yes or no (any case, with or without ':'); anything else gives null.  */
	static DisplayValue read(Object datum) {
		String name = LispReader.name(datum);
		if (YES.fName.equalsIgnoreCase(name)) {
			return YES;
		}
		return NO.fName.equalsIgnoreCase(name) ? NO : null;
	}

	/** Get the atom as written in a description file.  */
	@Override
	public String toString() {
		return fName;
	}

	/** Show the description.  */
	public static final DisplayValue YES = new DisplayValue("yes");
	/** Hide the description.  */
	public static final DisplayValue NO = new DisplayValue("no");
}
