package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A solar-system science target, named by up to three levels (e.g. "STD=JUPITER").
 */
public interface SpikeMovingTarget extends SpikeScienceTarget {

	String SPIKE_LEVEL_1_PROPERTY_NAME = "Level1";
	String SPIKE_LEVEL_2_PROPERTY_NAME = "Level2";
	String SPIKE_LEVEL_3_PROPERTY_NAME = "Level3";

	/** Get the first level, non-empty.  */
	String getSpikeLevel1();

	/** Get the label of the first level, or null for its constant.  */
	String getSpikeLevel1PropertyName();

	/** Get the second level, non-null, may be empty.  */
	String getSpikeLevel2();

	/** Get the label of the second level, or null for its constant.  */
	String getSpikeLevel2PropertyName();

	/** Get the third level, non-null, may be empty.  */
	String getSpikeLevel3();

	/** Get the label of the third level, or null for its constant.  */
	String getSpikeLevel3PropertyName();
}
