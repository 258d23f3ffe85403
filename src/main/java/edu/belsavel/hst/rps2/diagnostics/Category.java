package edu.belsavel.hst.rps2.diagnostics;

/**
 * Category is a type-safe enum of what a diagnostic is about, as written after :category.
 */
public class Category {

	private final String fName;

	private Category(String name) {
		fName = name;
	}

	/** Get the name as written in a diagnostics file.  */
	@Override
	public String toString() {
		return fName;
	}

	/** A diagnostic about a proposal.  */
	public static final Category PROPOSAL_CATEGORY = new Category("proposal");
	/** A diagnostic about a visit.  */
	public static final Category VISIT_CATEGORY = new Category("visit");
}
