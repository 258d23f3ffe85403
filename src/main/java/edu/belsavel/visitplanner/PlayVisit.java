/*
 * Builds a fixed sample visit for one target under a given proposal. It has a single absolute roll
 * range of 45 to 45, FGS pointing mode, active status, no proposer windows and a transition
 * efficiency of 30, and the property labels passed alongside follow the same order as the values.
 * Once the superclass is set up, TIC data is estimated from the finished visit and stored. Visits
 * sort by their string form.
 */
package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.DefaultSpikeVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikePcsModeValue;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeTicData;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisitStatus;

class PlayVisit extends DefaultSpikeVisit
    implements Comparable
{
    public PlayVisit(String Id, SpikeProposal proposal, SpikeTarget target) throws Exception
    {
        super(Id,
                "Visit "+Id, //name
                proposal, //proposal
                new SpikeRollRange[] {new SpikeRollRange(45.0, 45.0)}, //absoluteOrients
                false, //continuousViewingZone
                false, //dark
                false, //lowSky
                null, //orientFromNominal
                false, //parallel

                SpikePcsModeValue.FGS, //pcsMode
                null, //phase
                new SpikeProposerWindow[] {}, //proposerWindows
                SpikeVisitStatus.ACTIVE, //status
                new SpikeTarget[] {target}, //targets
                null, //ticData
                30, //transEfficiency
                (spikeVisitClass == null ? (spikeVisitClass = loadClass("edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit")) : spikeVisitClass),
                "Id", "Visit Planner Name", "Proposal", "Absolute Orients", "CVZ", "Dark", "Low Sky", "Orient from Nominal", "Parallel", "PCS Mode", "Phase", "Proposer Windows", "Status", "Targets", "TIC Data", "Trans Efficiency", "Visit Planner Preferred Visit Interface");

        // TIC data is passed as null to the superclass because the estimate needs this visit, and
        // the visit cannot be referenced before the super call returns.
        this.setSpikeTicData(SpikeTicData.makeEstimatedTicData(this));
    }

    /**
     * Orders by the text of both toString results, so a null argument throws NullPointerException.
     */
    public int compareTo(Object o) {
        return this.toString().compareTo(o.toString());
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so callers need not catch it.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Set the first time a PlayVisit is built, then reused by later constructions.
     */
    static Class spikeVisitClass;

}
