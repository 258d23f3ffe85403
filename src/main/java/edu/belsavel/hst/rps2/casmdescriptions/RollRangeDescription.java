package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.util.List;

/**
 * A RollRangeDescription lists, per day, the roll ranges available to a visit: either the
 * combined ranges or those of the target alone (its :type).
 */
public class RollRangeDescription {

	/** Head of the form.  */
	public static final String FORM_NAME = "roll-range-description";
	/** Key of the kind of ranges: combined or target.  */
	public static final String TYPE_FORM_PARAMETER_NAME = "type";
	/** Key of the start time, "yyyy.ddd:hh:mm:ss".  */
	public static final String START_TIME_FORM_PARAMETER_NAME = "start-time";
	/** Key of the end time, "yyyy.ddd:hh:mm:ss".  */
	public static final String END_TIME_FORM_PARAMETER_NAME = "end-time";
	/** Key of the list of {@link DatedRollRanges}.  */
	public static final String ROLL_RANGES_FORM_PARAMETER_NAME = "roll-ranges";
	/** Key of the {@link DisplayValue}.  */
	public static final String DISPLAY_FORM_PARAMETER_NAME = "display";

	private String fType = null;
	private String fStartTime = null;
	private String fEndTime = null;
	private DatedRollRanges[] fRollRanges = new DatedRollRanges[0];
	private DisplayValue fDisplay = null;

	/**
	 * Create the description of a form; a null form gives one with no days.
	 * @throws IllegalArgumentException if a day is malformed or has no range.
	 */
	RollRangeDescription(LispReader.Form form) {
		if (form != null) {
			fType = form.getText(TYPE_FORM_PARAMETER_NAME);
			fStartTime = form.getText(START_TIME_FORM_PARAMETER_NAME);
			fEndTime = form.getText(END_TIME_FORM_PARAMETER_NAME);
			List days = LispReader.list(form.get(ROLL_RANGES_FORM_PARAMETER_NAME));
			fRollRanges = new DatedRollRanges[days.size()];
			for (int i = 0; i < fRollRanges.length; i++) {
				fRollRanges[i] = DatedRollRanges.read(days.get(i));
			}
			fDisplay = DisplayValue.read(form.get(DISPLAY_FORM_PARAMETER_NAME));
		}
	}

	/** Get the kind of ranges as written, or null.  */
	public String getType() {
		return fType;
	}

	public String getStartTime() {
		return fStartTime;
	}

	public String getEndTime() {
		return fEndTime;
	}

	/** Get the ranges of each day, never null.  */
	public DatedRollRanges[] getRollRanges() {
		return fRollRanges;
	}

	/** Get the display setting, or null.  */
	public DisplayValue getDisplay() {
		return fDisplay;
	}
}
