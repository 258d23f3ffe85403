package edu.belsavel.hst.rps2.casmdescriptions;

import edu.belsavel.hst.rps2.LispReader;

/**
 * An OrbViewingSchedulabilityDescription is the description of the orbital viewing constraint,
 * with its integer flags and the minutes of SAA.
 */
public class OrbViewingSchedulabilityDescription extends SchedulabilityDescription {

	/** Key of the CVZ flag.  */
	public static final String CVZ_PCF_FORM_PARAMETER_NAME = "cvz-pcf";
	/** Key of the alignments-fit flag.  */
	public static final String ALIGNMENTS_FIT_PCF_FORM_PARAMETER_NAME = "alignments-fit-pcf";
	/** Key of the flexibility flag.  */
	public static final String FLEXIBILITY_PCF_FORM_PARAMETER_NAME = "flexibility-pcf";
	/** Key of the efficiency-level schedulability flag.  */
	public static final String EFF_LEVEL_SCHEDULABILITY__PCF_FORM_PARAMETER_NAME = "eff-level-schedulability-pcf";
	/** Key of the actual schedulability flag.  */
	public static final String ACTUAL_SCHEDULABILITY_PCF_FORM_PARAMETER_NAME = "actual-schedulability-pcf";
	/** Key of the minutes of SAA.  */
	public static final String SAA_PCF_FORM_PARAMETER_NAME = "saa-pcf";

	/** The keys of which any one makes a form an orbital viewing description.  */
	static final String[] sKeys = {CVZ_PCF_FORM_PARAMETER_NAME, ALIGNMENTS_FIT_PCF_FORM_PARAMETER_NAME,
		FLEXIBILITY_PCF_FORM_PARAMETER_NAME, EFF_LEVEL_SCHEDULABILITY__PCF_FORM_PARAMETER_NAME,
		ACTUAL_SCHEDULABILITY_PCF_FORM_PARAMETER_NAME, SAA_PCF_FORM_PARAMETER_NAME};

	/** The values in the order of {@link #sKeys}, 0 when absent.  */
	private final int[] fValues = new int[sKeys.length];

	OrbViewingSchedulabilityDescription(LispReader.Form form) {
		super(form);
		for (int i = 0; i < sKeys.length; i++) {
			fValues[i] = form.has(sKeys[i]) ? (int)LispReader.number(form.get(sKeys[i])) : 0;
		}
	}

	public int getCvz() {
		return fValues[0];
	}

	public int getAlignmentsFit() {
		return fValues[1];
	}

	public int getFlexibility() {
		return fValues[2];
	}

	public int getEffLevelSchedulability() {
		return fValues[3];
	}

	public int getActualSchedulability() {
		return fValues[4];
	}

	/** Get the minutes of SAA.  */
	public int getSaa() {
		return fValues[5];
	}
}
