package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeMovingTarget;

/**
 * Science target carrying three level strings, each read once from the Spike moving target.
 */
public class CasmMovingTarget extends CasmScienceTarget {

    private String fLevel1;
    private String fLevel2;
    private String fLevel3;

    /**
     * Creates a new CasmMovingTarget object.
     *
     * @param spikeMovingTarget
     */
    public CasmMovingTarget(SpikeMovingTarget spikeMovingTarget, int proposalId, String visitId) {

        super(spikeMovingTarget, proposalId, visitId);
        // These null placeholders are overwritten immediately below. The getters return whatever
        // the Spike target gave.
        fLevel1 = null;
        fLevel2 = null;
        fLevel3 = null;
        fLevel1 = spikeMovingTarget.getSpikeLevel1();
        fLevel2 = spikeMovingTarget.getSpikeLevel2();
        fLevel3 = spikeMovingTarget.getSpikeLevel3();

    }  // end of CasmMovingTarget()

    /**
     * @return String
     */
    public final String getLevel1() {
        return fLevel1;
    }  // end of getLevel1()

    /**
     * @return String
     */
    public final String getLevel2() {
        return fLevel2;
    }  // end of getLevel2()

    /**
     * @return String
     */
    public final String getLevel3() {
        return fLevel3;
    }  // end of getLevel3()

}
