package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * A CasmDescription is what CASM found for one visit, read from its .cv-desc file: the
 * parameters, the combined and target roll ranges and a schedulability description per
 * constraint.
 */
public class CasmDescription {

	private DescriptionParameters fDescriptionParameters = null;
	private RollRangeDescription fCombinedRollRanges = null;
	private RollRangeDescription fTargetRollRanges = null;
	private SchedulabilityDescription[] fSchedulabilityDescriptions = null;

	/**
	 * Read a visit description file.
	 * @param file File to read.
	 * @throws IOException if the file is missing or malformed: not well formed, no "suitability"
	 * constraint, a constraint without PCF values, a day without roll ranges or a bad value.
	 */
	public CasmDescription(File file) throws IOException {
		List forms = LispReader.readForms(file, new String[] {DescriptionParameters.FORM_NAME,
			RollRangeDescription.FORM_NAME, SchedulabilityDescription.FORM_NAME});
		try {
			read(forms);
		} catch (IllegalArgumentException e) {
			throw new IOException(file.getPath() + ": " + e.getMessage(), e);
		}
	}

	/** Fill this description from the forms in file order.  */
	private void read(List forms) {
		LispReader.Form parameters = null;
		List rollRanges = new Vector();
		List schedulabilities = new Vector();
		boolean hasSuitability = false;
		int targetCount = 0;
		int targetIndex = -1;
		for (int i = 0; i < forms.size(); i++) {
			LispReader.Form form = (LispReader.Form)forms.get(i);
			if (form.getHead().equalsIgnoreCase(DescriptionParameters.FORM_NAME)) {
				parameters = parameters == null ? form : parameters;
			} else if (form.getHead().equalsIgnoreCase(RollRangeDescription.FORM_NAME)) {
				RollRangeDescription rollRange = new RollRangeDescription(form);
				if ("target".equalsIgnoreCase(LispReader.name(rollRange.getType()))) {
					targetCount++;
					targetIndex = rollRanges.size();
				}
				rollRanges.add(rollRange);
			} else {
				SchedulabilityDescription schedulability = readSchedulability(form);
				hasSuitability |= schedulability.getConstraint().equalsIgnoreCase(SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME);
				schedulabilities.add(schedulability);
			}
		}
		if (!hasSuitability) {
			throw new IllegalArgumentException("No " + SchedulabilityDescription.FORM_NAME + " of the constraint \""
				+ SchedulabilityDescription.SUITABILITY_FORM_PARAMETER_NAME + "\"");
		}
		// One form typed target is the target's, the first other one the combined; otherwise the
		// file order decides: combined first, then target.
		if (targetCount == 1) {
			fTargetRollRanges = (RollRangeDescription)rollRanges.remove(targetIndex);
		} else if (rollRanges.size() > 1) {
			fTargetRollRanges = (RollRangeDescription)rollRanges.remove(1);
		}
		if (!rollRanges.isEmpty()) {
			fCombinedRollRanges = (RollRangeDescription)rollRanges.get(0);
		}
		fCombinedRollRanges = fCombinedRollRanges == null ? new RollRangeDescription(null) : fCombinedRollRanges;
		fTargetRollRanges = fTargetRollRanges == null ? new RollRangeDescription(null) : fTargetRollRanges;
		fDescriptionParameters = new DescriptionParameters(parameters);
		fSchedulabilityDescriptions = (SchedulabilityDescription[])schedulabilities.toArray(new SchedulabilityDescription[0]);
	}

	/** Make the description of a form, of the subclass its keys call for.  */
	private static SchedulabilityDescription readSchedulability(LispReader.Form form) {
		if (form.has(OrientRelatedSchedulabilityDescription.ROLL_RANGE_FORM_PARAMETER_NAME)) {
			return new OrientRelatedSchedulabilityDescription(form);
		}
		for (int i = 0; i < OrbViewingSchedulabilityDescription.sKeys.length; i++) {
			if (form.has(OrbViewingSchedulabilityDescription.sKeys[i])) {
				return new OrbViewingSchedulabilityDescription(form);
			}
		}
		return new SchedulabilityDescription(form);
	}

	/** Get the parameters, never null.  */
	public DescriptionParameters getDescriptionParameters() {
		return fDescriptionParameters;
	}

	/** Get the combined roll ranges, never null (no days when the file has none).  */
	public RollRangeDescription getCombinedRollRanges() {
		return fCombinedRollRanges;
	}

	/** Get the target's roll ranges, never null (no days when the file has none).  */
	public RollRangeDescription getTargetRollRanges() {
		return fTargetRollRanges;
	}

	/** Get the schedulability descriptions in file order.  */
	public SchedulabilityDescription[] getSchedulabilityDescriptions() {
		return fSchedulabilityDescriptions;
	}
}
