package edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets;

/**
 * A science target at fixed J2000 coordinates.
 */
public interface SpikeFixedTarget extends SpikeScienceTarget {

	String SPIKE_J2000_DEC_DEGREES_PROPERTY_NAME = "J2000 Declination in Degrees";
	String SPIKE_J2000_RA_DEGREES_PROPERTY_NAME = "J2000 Right Ascension in Degrees";

	/** Get the J2000 declination, -90 to 90 degrees.  */
	double getSpikeJ2000DecDegrees();

	/** Get the label of the declination, or null for its constant.  */
	String getSpikeJ2000DecDegreesPropertyName();

	/** Get the J2000 right ascension, 0 to 360 degrees.  */
	double getSpikeJ2000RaDegrees();

	/** Get the label of the right ascension, or null for its constant.  */
	String getSpikeJ2000RaDegreesPropertyName();
}
