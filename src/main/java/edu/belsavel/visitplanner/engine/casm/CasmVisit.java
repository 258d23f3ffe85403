/*
 * Builds an engine-side snapshot of one SpikeVisit when it is constructed. Scalar values and
 * references are read once from the visit. Each SpikeTarget is wrapped in the CasmTarget subclass
 * that matches its type, and each wrapper is stamped with the proposal id and this visit's id. The
 * roll-range and proposer-window arrays are copied into arrays the visit owns, with null turned
 * into an empty array. The array getters hand out a new array on every call, so callers cannot
 * resize or reorder the stored arrays, though the element objects stay shared.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeInternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeExternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeGenericTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeInternalTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeMovingTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikePhase;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeProposerWindow;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeTicData;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisitStatus;

public class CasmVisit {

    private String fId;
    private boolean fIsCvz;
    private boolean fIsDark;
    private boolean fIsLowSky;
    private boolean fIsParallel;
    private String fName;
    private SpikeRollRange fOrientFromNominal;
    private SpikePhase fPhase;
    private SpikeProposal fProposal;
    private SpikeProposerWindow[] fProposerWindows;
    private SpikeTicData fTicData;
    private SpikeVisit fSpikeVisit;
    private SpikeVisitStatus fStatus;
    private CasmTarget[] fTargets;
    private int fTransEfficiencyLevel;
    private SpikeRollRange[] fRollRanges;

    /**
     * Creates a new CasmVisit object.
     *
     * @param spikeVisit
     */
    public CasmVisit(SpikeVisit spikeVisit) {
        // These defaults are all overwritten by the reads from spikeVisit below, so a finished
        // object never keeps them; spikeVisit itself must be non-null, or its first getter call
        // throws.
        fId = null;
        fIsCvz = false;
        fIsDark = false;
        fIsLowSky = false;
        fIsParallel = false;
        fName = null;
        fOrientFromNominal = null;
        fPhase = null;
        fProposal = null;
        fProposerWindows = null;
        fTicData = null;
        fSpikeVisit = null;
        fStatus = null;
        fTargets = null;
        fTransEfficiencyLevel = -1;
        fRollRanges = null;
        fSpikeVisit = spikeVisit;

        // Flags and references are captured once here, so later changes to primitive values on the
        // SpikeVisit do not show through this object's getters.
        fId = spikeVisit.getSpikeId();
        fIsCvz = spikeVisit.getSpikeCvz();
        fIsDark = spikeVisit.getSpikeDark();
        fIsLowSky = spikeVisit.getSpikeLowSky();
        fIsParallel = spikeVisit.getSpikeParallel();
        fName = spikeVisit.getVpName();
        fOrientFromNominal = spikeVisit.getSpikeOrientFromNominal();
        fPhase = spikeVisit.getSpikePhase();
        // fProposal has to be set before the target wrapping below, because every wrapper is built
        // with this.fProposal.getSpikeId(); a null proposal would throw a NullPointerException
        // there.
        fProposal = spikeVisit.getSpikeProposal();
        fStatus = spikeVisit.getSpikeStatus();
        fTicData = spikeVisit.getSpikeTicData();
        fTransEfficiencyLevel = spikeVisit.getSpikeTransEfficiencyLevel();

        SpikeTarget[] targets = spikeVisit.getSpikeTargets();
        // A null or empty target list is replaced by a single dummy internal target, so fTargets
        // always has at least one element; for example, a visit with zero targets still yields a
        // getTargets() array of length 1 holding a CasmInternalTarget.
        if (targets == null || targets.length == 0) {
            targets = new SpikeTarget[1];
            targets[0] = new DefaultSpikeInternalTarget("DummyTarget", "Id");
            this.fTargets = new CasmTarget[targets.length];
            this.fTargets[0] = new CasmInternalTarget((SpikeInternalTarget) targets[0], this.fProposal.getSpikeId(), this.fId);
        } else {
            this.fTargets = new CasmTarget[targets.length];
            for (int i = 0; i < targets.length; i++) {
                // The instanceof checks run in this order and the first match wins, so an object
                // implementing more than one target interface becomes the earliest matching
                // wrapper; fixed, moving and generic targets also pick up a science target number
                // through CasmScienceTarget.
                if (targets[i] instanceof SpikeFixedTarget) {
                    SpikeFixedTarget targ = (SpikeFixedTarget) targets[i];
                    this.fTargets[i] = new CasmFixedTarget(targ, this.fProposal.getSpikeId(), this.fId);
                } else if (targets[i] instanceof SpikeExternalTarget) {
                    SpikeExternalTarget targ = (SpikeExternalTarget) targets[i];
                    this.fTargets[i] = new CasmExternalTarget(targ, this.fProposal.getSpikeId(), this.fId);
                } else if (targets[i] instanceof SpikeInternalTarget) {
                    SpikeInternalTarget targ = (SpikeInternalTarget) targets[i];
                    this.fTargets[i] = new CasmInternalTarget(targ, this.fProposal.getSpikeId(), this.fId);
                } else if (targets[i] instanceof SpikeMovingTarget) {
                    SpikeMovingTarget targ = (SpikeMovingTarget) targets[i];
                    this.fTargets[i] = new CasmMovingTarget(targ, this.fProposal.getSpikeId(), this.fId);
                } else if (targets[i] instanceof SpikeGenericTarget) {
                    SpikeGenericTarget targ = (SpikeGenericTarget) targets[i];
                    this.fTargets[i] = new CasmGenericTarget(targ, this.fProposal.getSpikeId(), this.fId);
                } else {
                    // Any other SpikeTarget type falls back to a plain CasmTarget, which keeps
                    // only the target id plus the proposal and visit ids.
                    this.fTargets[i] = new CasmTarget(targets[i], this.fProposal.getSpikeId(), this.fId);
                }
            }  // end of for()
        }

        // The absolute orients are copied element by element into the visit's own array, and null
        // becomes a zero-length array, so getRollRanges() never has to deal with a null field.
        SpikeRollRange[] absoluteOrients = spikeVisit.getSpikeAbsoluteOrients();
        if (absoluteOrients != null) {
            fRollRanges = new SpikeRollRange[absoluteOrients.length];
            for (int i = 0; i < fRollRanges.length; i++) {
                fRollRanges[i] = absoluteOrients[i];
            }
        } else {
            fRollRanges = new SpikeRollRange[0];
        }

        // Proposer windows get the same treatment: a null array becomes empty, so
        // fProposerWindows.length is always safe to read in getProposerWindows().
        SpikeProposerWindow[] windows = spikeVisit.getSpikeProposerWindows();
        if (windows != null) {
            fProposerWindows = new SpikeProposerWindow[windows.length];
            for (int i = 0; i < fProposerWindows.length; i++) {
                fProposerWindows[i] = windows[i];
            }
        } else {
            fProposerWindows = new SpikeProposerWindow[0];
        }

    }

    /**
     * @return String
     */
    public final String getId() {
        return fId;
    }  // end of getId()

    /**
     * @return SpikePhase
     */
    public final SpikePhase getPhase() {
        return fPhase;
    }

    /**
     * @return SpikeRollRange
     */
    public final SpikeRollRange getOrientFromNominal() {
        return fOrientFromNominal;
    }

    /**
     * @return String
     */
    public final String getName() {
        return fName;
    }  // end of getName()

    /**
     * @return SpikeProposerWindow[]
     */
    public final SpikeProposerWindow[] getProposerWindows() {

        // Create the array of proposer windows to return.
        SpikeProposerWindow[] proposerWindows = new SpikeProposerWindow[fProposerWindows.length];

        // Copy the pointers to the proposer windows into the array.
        for (int i = 0; i < proposerWindows.length; i++) {
            // Only the references are copied, so the window objects are shared with the
            // SpikeVisit, while the returned array itself is the caller's to change.
            proposerWindows[i] = fProposerWindows[i];
        }  // end of for()

        // Return the array of proposer windows.
        return proposerWindows;

    }  // end of getProposerWindows()

    /**
     * @return SpikeProposal
     */
    public final SpikeProposal getProposal() {
        return fProposal;
    }

    /**
     * Unlike the other getters this one is not final, so a subclass may override it; it returns a
     * new array of the shared roll-range objects, empty when the visit had no absolute orients.
     */
    public SpikeRollRange[] getRollRanges() {
        // Create the array of roll ranges to return.
        SpikeRollRange[] rollRanges = new SpikeRollRange[fRollRanges.length];

        // Copy the pointers to the roll ranges into the array.
        for (int i = 0; i < rollRanges.length; i++) {
            rollRanges[i] = fRollRanges[i];
        }  // end of for()

        // Return the array of roll ranges.
        return rollRanges;
    }

    /**
     * This is guaranteed to be non-null.
     * @return SpikeVisit
     */
    public final SpikeVisit getSpikeVisit() {
        // Always the object passed to the constructor, which has already been dereferenced there,
        // so a constructed CasmVisit cannot hold null here.
        return fSpikeVisit;
    }

    /**
     * @return SpikeVisitStatus
     */
    public final SpikeVisitStatus getStatus() {
        return fStatus;
    }

    /**
     * @return CasmTarget[]
     */
    public final CasmTarget[] getTargets() {

        // Create the array of targets to return.
        CasmTarget[] targets = new CasmTarget[fTargets.length];

        // Copy the pointers to the targets into the array.
        for (int i = 0; i < targets.length; i++) {
            // Because the constructor never leaves fTargets empty, the array returned here always
            // has length of at least 1.
            targets[i] = fTargets[i];
        }  // end of for()

        // Return the array of targets.
        return targets;

    }  // end of getTargets()

    /**
     * @return SpikeTicData
     */
    public final SpikeTicData getTicData() {
        return fTicData;
    }

    public final int getTransEfficiencyLevel() {
        // Returns the level read from spikeVisit; the -1 default set in the constructor is always
        // replaced before construction finishes.
        return fTransEfficiencyLevel;
    }

    /**
     * @return boolean
     */
    public final boolean isCvz() {
        // Like the other flag getters, this reports the value captured at construction, not the
        // current state of the SpikeVisit.
        return fIsCvz;
    }  // end of isCvz()

    /**
     * @return boolean
     */
    public final boolean isDark() {
        return fIsDark;
    }  // end of isDark()

    /**
     * @return boolean
     */
    public final boolean isLowSky() {
        return fIsLowSky;
    }  // end of isLowSky()

    /**
     * @return boolean
     */
    public final boolean isParallel() {
        return fIsParallel;
    }  // end of isParallel()

}
