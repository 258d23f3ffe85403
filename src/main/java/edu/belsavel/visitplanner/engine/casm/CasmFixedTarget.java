package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeFixedTarget;

/**
 * Science target with J2000 coordinates in degrees, copied once from the Spike target at
 * construction.
 */
public class CasmFixedTarget extends CasmScienceTarget {

    private double fJ2000DecDegrees;
    private double fJ2000RaDegrees;

    /**
     * Creates a new CasmFixedTarget object.
     *
     * @param spikeFixedTarget
     */
    public CasmFixedTarget(SpikeFixedTarget spikeFixedTarget, int proposalId, String visitId) {

        super(spikeFixedTarget, proposalId, visitId);
        // The -1.0 values are overwritten immediately below, so the getters never return them.
        fJ2000DecDegrees = -1.0;
        fJ2000RaDegrees = -1.0;
        fJ2000RaDegrees = spikeFixedTarget.getSpikeJ2000RaDegrees();
        fJ2000DecDegrees = spikeFixedTarget.getSpikeJ2000DecDegrees();

    }  // end of CasmFixedTarget()

    /**
     * @return double
     */
    public final double getJ2000DecDegrees() {
        return fJ2000DecDegrees;
    }  // end of getJ2000DecDegrees()

    /**
     * @return double
     */
    public final double getJ2000RaDegrees() {
        return fJ2000RaDegrees;
    }  // end of getJ2000RaDegrees()

}
