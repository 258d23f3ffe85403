/*
 * Validates a Spike target and returns all problems it finds as an array of Diagnostic objects,
 * never throwing for bad values. The public check method always runs the id check, then, for
 * science targets, the number check followed by one subtype check picked by the target's concrete
 * type. Each check takes the property name for its messages from the target, falling back to a
 * class constant when that is null. A VpDataUnavailableException from a value getter is turned
 * into its own diagnostics, so the remaining checks still run. The class keeps no state and has
 * only a private constructor, so it is used through the static entry point.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeGenericTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeMovingTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeScienceTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.util.diagnostics.Diagnostic;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class SpikeTargetChecker
{
	private SpikeTargetChecker()
	{
	}

	/**
	 * Results keep a fixed order: id diagnostics first, then science-target diagnostics. An empty
	 * array means nothing was flagged. The target must not be null, because its methods are called
	 * before any check.
	 */
	public static final Diagnostic[] check( SpikeTarget target, Object context )
	{
		List<Diagnostic> diagnostics = new Vector<Diagnostic>();
		diagnostics.addAll( Arrays.asList( checkId( target, context ) ));
		// Targets that are not science targets get only the id check.
		if( target instanceof SpikeScienceTarget )
		{
			diagnostics.addAll( Arrays.asList( checkScienceTarget( (SpikeScienceTarget)target, context ) ));
		}
		
		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}
	
	private static final Diagnostic[] checkFixedTarget( SpikeFixedTarget fixedTarget, Object context )
	{
		// The property name is used only in message text; a null from the target falls back to the
		// shared constant so messages never read "null".
		String decDegPropName = fixedTarget.getSpikeJ2000DecDegreesPropertyName();
		if( decDegPropName == null ) decDegPropName = SpikeFixedTarget.SPIKE_J2000_DEC_DEGREES_PROPERTY_NAME;

		String raDegPropName = fixedTarget.getSpikeJ2000RaDegreesPropertyName();
		if( raDegPropName == null ) raDegPropName = SpikeFixedTarget.SPIKE_J2000_RA_DEGREES_PROPERTY_NAME;

		List<Diagnostic> diagnostics = new Vector<Diagnostic>();

		// Declination and right ascension each have their own try, so a missing declination still
		// lets the right ascension be checked and reported.
		try
		{
			double decDegrees = fixedTarget.getSpikeJ2000DecDegrees();
			// The bounds are inclusive: -90.0 and 90.0 pass, while 90.5 or -91.0 add an error.
			if( decDegrees < -90.0 || decDegrees > 90.0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						fixedTarget,
						Diagnostic.ERROR,
						"A Valid " + decDegPropName + " has not " + "been specified.",
						decDegPropName + " must be in the range " + "from -90 to +90." 
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		try
		{
			double raDegrees = fixedTarget.getSpikeJ2000RaDegrees();
			// Inclusive range again: 0.0 and 360.0 pass, while -0.5 or 360.1 add an error.
			if( raDegrees < 0.0 ||  raDegrees > 360.0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						fixedTarget,
						Diagnostic.ERROR,
						"A Valid " + raDegPropName + " has not " + "been specified.",
						raDegPropName + " must be in the range " + "from 0 to 360." 
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}

	private static final Diagnostic[] checkGenericTarget( SpikeGenericTarget genericTarget, Object context )
	{
		String descriptionPropName = genericTarget.getSpikeDescriptionPropertyName();
		if( descriptionPropName == null ) descriptionPropName = SpikeGenericTarget.SPIKE_DESCRIPTION_PROPERTY_NAME;

		List<Diagnostic> diagnostics = new Vector<Diagnostic>();
		
		try
		{
			String description = genericTarget.getSpikeDescription();
			// Both null and "" are flagged, but a string holding only spaces has nonzero length
			// and passes.
			if( description == null || description.length() == 0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						genericTarget,
						Diagnostic.ERROR,
						descriptionPropName + " is invalid.",
						descriptionPropName + " cannot be null or zero " + "length."
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}

	private static final Diagnostic[] checkId( SpikeTarget target, Object context )
	{
		String spikeIdPropertyName = target.getSpikeIdPropertyName();
		if( spikeIdPropertyName == null ) spikeIdPropertyName = SpikeTarget.SPIKE_ID_PROPERTY_NAME;

		List<Diagnostic> diagnostics = new Vector<Diagnostic>();
		
		try
		{
			String spikeId = target.getSpikeId();
			// Same rule as the description: null or "" gives an error, and a nonblank check is not
			// made.
			if( spikeId == null || spikeId.length() == 0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						target,
						Diagnostic.ERROR,
						spikeIdPropertyName + " is invalid!",
						spikeIdPropertyName + " cannot be null or zero " + "length."
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}

	private static final Diagnostic[] checkMovingTarget( SpikeMovingTarget movingTarget, Object context )
	{
		String level1PropName = movingTarget.getSpikeLevel1PropertyName();
		if( level1PropName == null ) level1PropName = SpikeMovingTarget.SPIKE_LEVEL_1_PROPERTY_NAME;

		String level2PropName = movingTarget.getSpikeLevel2PropertyName();
		if( level2PropName == null ) level2PropName = SpikeMovingTarget.SPIKE_LEVEL_2_PROPERTY_NAME;
		
		String level3PropName = movingTarget.getSpikeLevel3PropertyName();
		if( level3PropName == null ) level3PropName = SpikeMovingTarget.SPIKE_LEVEL_3_PROPERTY_NAME;
		
		List<Diagnostic> diagnostics = new Vector<Diagnostic>();
		
		// Each level is read in its own try, so a failure fetching one level does not hide
		// problems in the others.
		try
		{
			String spikeLevel1 = movingTarget.getSpikeLevel1();
			// Level 1 must be non-empty, while levels 2 and 3 below are only checked for null, so
			// "" is accepted for them.
			if( spikeLevel1 == null || spikeLevel1.length() == 0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						movingTarget,
						Diagnostic.ERROR,
						level1PropName + " is invalid!",
						level1PropName + " cannot be null or " + "zero length."
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		try
		{
			String spikeLevel2 = movingTarget.getSpikeLevel2();
			if( spikeLevel2 == null )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						movingTarget,
						Diagnostic.ERROR,
						level2PropName + " is invalid!",
						level2PropName + " cannot be null."
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		try
		{
			String spikeLevel3 = movingTarget.getSpikeLevel3();
			if( spikeLevel3 == null )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						movingTarget,
						Diagnostic.ERROR,
						level3PropName + " is invalid!",
						level3PropName + " cannot be null."
						) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}

		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}
	
	private static final Diagnostic[] checkScienceTarget( SpikeScienceTarget scienceTarget, Object context )
	{
		String spikeNumberPropertyName = scienceTarget.getSpikeNumberPropertyName();
		if( spikeNumberPropertyName == null ) spikeNumberPropertyName = SpikeScienceTarget.SPIKE_NUMBER_PROPERTY_NAME;

		List<Diagnostic> diagnostics = new Vector<Diagnostic>();
		
		// One try wraps both the number check and the dispatch, so if getSpikeNumber throws, the
		// subtype check is skipped and only that exception's diagnostics are added.
		try
		{
			// Zero and negative numbers are flagged: 0 or -3 add an error, 1 passes.
			if( scienceTarget.getSpikeNumber() <= 0 )
			{
				diagnostics.add( 
					new Diagnostic( 
						context,
						scienceTarget,
						Diagnostic.ERROR,
						spikeNumberPropertyName + " is invalid.",
						spikeNumberPropertyName + " must be positive." 
						) );
			}
			
			// The instanceof tests run in this order and stop at the first match, so a target of
			// more than one of these types gets only the fixed check, or only the generic check. A
			// science target of none of them gets only the number check.
			if( scienceTarget instanceof SpikeFixedTarget )
			{
				diagnostics.addAll( Arrays.asList( checkFixedTarget( (SpikeFixedTarget)scienceTarget, context ) ) );
			}
			else if( scienceTarget instanceof SpikeGenericTarget )
			{
				diagnostics.addAll( Arrays.asList( checkGenericTarget( (SpikeGenericTarget)scienceTarget, context ) ) );
			}
			else if( scienceTarget instanceof SpikeMovingTarget )
			{
				diagnostics.addAll( Arrays.asList( checkMovingTarget( (SpikeMovingTarget)scienceTarget, context ) ) );
			}
		}
		catch( VpDataUnavailableException vpdue )
		{
			diagnostics.addAll( Arrays.asList( vpdue.getDiagnostics() ) );
		}
		
		return( diagnostics.toArray( new Diagnostic[] {} ) );
	}
	
}
