package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.List;

/**
 * An OrientRelatedSchedulabilityDescription is the description of an orient constraint, with the
 * roll ranges it asks for.
 */
public class OrientRelatedSchedulabilityDescription extends SchedulabilityDescription {

	/** Key of the list of {@link RollRange}; its presence makes a form orient related.  */
	public static final String ROLL_RANGE_FORM_PARAMETER_NAME = "roll-range";

	private final RollRange[] fRollRange;

	OrientRelatedSchedulabilityDescription(LispReader.Form form) {
		super(form);
		List rollRange = LispReader.list(form.get(ROLL_RANGE_FORM_PARAMETER_NAME));
		fRollRange = new RollRange[rollRange.size()];
		for (int i = 0; i < fRollRange.length; i++) {
			fRollRange[i] = RollRange.read(rollRange.get(i));
		}
	}

	/** Get the roll ranges, never null.  */
	public RollRange[] getRollRange() {
		return fRollRange;
	}
}
