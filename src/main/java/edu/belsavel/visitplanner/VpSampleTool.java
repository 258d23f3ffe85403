/*
 * Builds a fixed set of sample visits, runs the manager scheduling engine over a four-year window
 * centred on the current time, and shows the results in a text or Volt view. The constructor does
 * everything in a set order: it makes the engine, builds the visits, computes their windows, wraps
 * each visit's result in a VpVisitData inside a VpToolData, and then builds the view. As a
 * VpViewListener, the tool reruns the engine when a view asks for it and writes the new windows
 * into the visit data it already holds. Two static counters, shared by every instance and guarded
 * by the class lock, give each proposal and each visit its id.
 */
package edu.belsavel.visitplanner;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.DefaultSpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.SpikeProposal;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeEphemerisCorrectionLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeGroupWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeLinkType;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeOrientFromLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSameOrientLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSaveOffsetLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeSequentialWithin;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeFixedTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.DefaultSpikeMovingTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.targets.SpikeTarget;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.DefaultSpikeVisit;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeRollRange;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.visitplanner.engine.VpEngine;
import edu.belsavel.visitplanner.engine.VpEngineException;
import edu.belsavel.visitplanner.engine.VpEngineFactory;
import edu.belsavel.visitplanner.engine.VpEngineProposalResults;
import edu.belsavel.visitplanner.engine.VpEngineResults;
import edu.belsavel.visitplanner.engine.VpEngineVisitResults;
import edu.belsavel.visitplanner.model.ConstraintList;
import edu.belsavel.visitplanner.model.SchedulingWindows;
import edu.belsavel.visitplanner.model.VisitDataList;
import edu.belsavel.visitplanner.model.VisitList;
import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.view.VpView;
import edu.belsavel.visitplanner.view.VpViewException;
import edu.belsavel.visitplanner.view.VpViewListener;
import edu.belsavel.visitplanner.view.text.VpTextView;
import edu.belsavel.visitplanner.view.volt.VpVoltView;

import java.awt.Dimension;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.ToolTipManager;


/**
 * Sample driver whose single instance owns the data and the view; main creates it and does not
 * keep a reference to it.
 */
public class VpSampleTool implements VpViewListener {

    // These fields are used to give the various visits distinct Ids
    private static int sNextProposalId = 1234;
    /**
     * Each getDefaultSpikeProposal call takes the next proposal id starting at 1234, and each
     * getDefaultVisit call takes the next visit number starting at 1; the counters never reset
     * while the JVM runs.
     */
    private static int sNextVisitId = 1;

    /**
     * Set by makeVoltView or makeTextView at the end of construction; it stays null until then.
     */
    private VpView fView = null;
    /**
     * Filled once in the constructor; updateRequested later reads it and changes the VpVisitData
     * entries inside it in place.
     */
    private VpData fData = null;
    // view types
    private static final String VOLT_VIEW_TYPE
        = "Volt View".intern();
    /**
     * makeView compares view types with ==, not equals, so only these interned references (or
     * another interned string with the same text) pick a view; any other reference falls through
     * to the default.
     */
    private static final String TEXT_VIEW_TYPE
        = "Text View".intern();
    // The default view type . . .
    private static final String DEFAULT_VIEW_TYPE
        = TEXT_VIEW_TYPE;

    /**
     * Computes the initial scheduling windows synchronously, so the constructor returns only after
     * the engine has finished and the view has been built.
     */
    public VpSampleTool(String viewType) throws VpEngineException {

        // Perform a simple test of a few constraints
        VpEngineFactory factory = VpEngineFactory.getFactory();
        VpEngine engine = null;
        try {
            // If the engine cannot be made, the whole process ends with status 1 instead of the
            // constructor throwing, so callers never see a partly built tool for this failure.
            engine = factory.makeEngine(VpEngineFactory.MANAGER_ENGINE);
        } catch(Exception e) {
            // If we can't create the VpEngine, then exit right here and now.
            e.printStackTrace();
            System.exit(1);
        }

        // Compute some scheduling windows
        long twoYears = 2 * 1000L*60*60*24*365; // 2 years in milliseconds
        // twoYears is 2 × 365 days = 63,072,000,000 ms; the 1000L makes the whole product long,
        // because in int arithmetic it would overflow past 2,147,483,647.
        Date currentDate = new Date();
        // Build a 4 year witdth historical window
        Date whstart = new Date(currentDate.getTime() - twoYears);
        // The window starts two years before now and ends four years after that start, so it runs
        // from two years ago to two years ahead.
        Date whend = new Date(whstart.getTime() + (2 * twoYears));

        // An empty constraint list is passed, so only the visits' own targets, orients and links
        // limit the engine.
        ConstraintList constraints = new ConstraintList();

        VisitList vpVisits = null;
        try {
            // Any failure while building the sample visits reaches the caller as a
            // VpEngineException that keeps only the original message.
            vpVisits = makeVisitsToProcess();
        } catch (Exception e) {
            throw new VpEngineException("Could not make visits: " + e.getMessage());
        }
        VpEngineResults erlist = engine.computeVisitSchedulingWindows(vpVisits,
                                                                      constraints,
                                                                      whstart,
                                                                      whend);
        // Results are nested: one entry per proposal, each holding one entry per visit; the loops
        // below flatten them into a single VisitDataList.
        VpEngineProposalResults[] erplist = erlist.getProposalsResults();
        VisitDataList visitData = new VisitDataList();

        for(int n = 0; n < erplist.length; n++) {
            VpEngineVisitResults[] ervlist = erplist[n].getVisitsResults();
            for(int nv = 0; nv < ervlist.length; nv++) {
                VpVisit vpVisit = ervlist[nv].getVisit();
                SchedulingWindows sw = ervlist[nv].getSchedulingWindows();
                // A visit counts as scheduled only if it has a non-null SchedulingWindows object
                // that holds at least one window; null and empty are handled the same way.
                boolean hasSchedulingWindows = (sw!=null) && (sw.getSchedulingWindows().size()>0);
                VpVisitData vpData = new VpVisitData(vpVisit);
                if(hasSchedulingWindows) {
                    // With windows present, the whole visit result is stored; without them, only
                    // the engine's diagnostics are kept and the entry is marked out of date.
                    vpData.setSchedulingWindows(ervlist[nv]);
                } else {
                    vpData.addOutputDiagnostics(ervlist[nv].getDiagnostics());
                    vpData.setOutOfDate();
                }
                visitData.add(vpData);
            }
        }

        // Set up the VpData object.
        fData = new VpToolData();
        // Data must be set before makeView, because both view builders pass fData to the new view.
        fData.setVisitData(visitData);

        // Make the view
        makeView(viewType);
    }

    /**
     * Reserves the next proposal id under the class lock, so concurrent callers never get the same
     * id. The directory is user.home/AptFiles/<id>. All seven link arrays start empty, and each
     * make* method replaces just the one it needs through a setter. The nine trailing strings line
     * up one to one with the nine values before them.
     */
    private static final DefaultSpikeProposal getDefaultSpikeProposal() {
        int proposalId = 0;
        synchronized (VpSampleTool.class) {
            proposalId = sNextProposalId++;
        }
        String proposalIdString = proposalId + "";
        File directory = new File(new File(System.getProperty("user.home"),
                                           "AptFiles"),
                                  proposalIdString);
        DefaultSpikeProposal ret = new DefaultSpikeProposal(proposalId,
                                                            directory,
                                                            new SpikeEphemerisCorrectionLink[0],
                                                            new SpikeGroupWithin[0],
                                                            new SpikeOrientFromLink[0],
                                                            new SpikeSameOrientLink[0],
                                                            new SpikeSaveOffsetLink[0],
                                                            new SpikeSequentialLink[0],
                                                            new SpikeSequentialWithin[0],
                                                            "Proposal Id", "Directory", "Ephemeris Links", "Group Withins", "Orient From Links",
                                                            "Same Orient Links", "Save Offset Links", "Sequential Links", "Sequential Withins");
        // Every call returns a new proposal, so each sample scenario ends up under its own
        // proposal id.
        return ret;
    }

    /**
     * Visit names are the last two digits of the counter with a leading zero: 1 becomes "01" and
     * 12 stays "12", but 123 becomes "0123" and then "23", and 100 becomes "00". Names therefore
     * repeat after 99 calls.
     */
    private static final DefaultSpikeVisit getDefaultVisit(SpikeTarget target, SpikeProposal prop) throws Exception {
        String nameBase = null;
        synchronized (VpSampleTool.class) {
            nameBase = sNextVisitId++ + "";
        }
        nameBase = "0" + nameBase;
        nameBase = nameBase.substring(nameBase.length()-2);
        return new PlayVisit(nameBase, prop, target);
    }

    /**
     * Two visits on one moving target joined by a single ephemeris correction link; the setter
     * replaces the proposal's empty link array with this one link.
     */
    private static final SpikeVisit[] makeEphemerisCorrectionLinkVisits() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeMovingTarget target = new DefaultSpikeMovingTarget("MyMovingTarget", 20, "STD=JUPITER",
                                                                       "", "", "Id", "Number", "Level1", "Level2", "Level3");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        // The link holds the same two visit objects that are returned, so the engine sees the link
        // and the visits as one related set.
        SpikeEphemerisCorrectionLink link = new SpikeEphemerisCorrectionLink("An Offset", new SpikeVisit[] { v1, v2 });
        prop.setSpikeEphemerisCorrectionLinks(new SpikeEphemerisCorrectionLink[] { link });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * Two visits on one fixed target, grouped by a single SpikeGroupWithin stored on their shared
     * proposal.
     */
    private static final SpikeVisit[] makeGroupWithinVisits() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target = new DefaultSpikeFixedTarget("OK 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        // The duration is 10 × 86400 = 864,000, which is ten days counted in seconds.
        SpikeGroupWithin within = new SpikeGroupWithin(10d*86400d, new SpikeVisit[] { v1, v2 });
        prop.setSpikeGroupWithins(new SpikeGroupWithin[] { within });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * The only scenario that returns a single visit; callers still treat it as an array.
     */
    private static final SpikeVisit[] makeMovingTargetVisit() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeMovingTarget target = new DefaultSpikeMovingTarget("MyMovingTarget", 20, "STD=JUPITER",
                                                                       "", "", "Id", "Number", "Level1", "Level2", "Level3");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        return new SpikeVisit[] { v1 };
    }

    /**
     * Two visits on one fixed target, joined by an orient-from link; only v2 carries an absolute
     * orient range.
     */
    private static final SpikeVisit[] makeOrientFromLinkVisits() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target = new DefaultSpikeFixedTarget("IC 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target, prop);
        // The range runs from 350 to 10, so its first value is larger than its second.
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(350d, 10d) });
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        // The link names v1 first and v2 second, with 80 and 100 as its two numeric bounds.
        SpikeOrientFromLink link = new SpikeOrientFromLink(v1, v2, 80d, 100d);
        prop.setSpikeOrientFromLinks(new SpikeOrientFromLink[] { link });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * Unlike the other paired scenarios, the two visits here point at different fixed targets and
     * are tied by a same-orient link.
     */
    private static final SpikeVisit[] makeSameOrientLinkVisits() throws Exception {
        // Build a proposal to hold the Visits
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        // Define two targets, one for each visit
        DefaultSpikeFixedTarget target1 = new DefaultSpikeFixedTarget("IC 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeFixedTarget target2 = new DefaultSpikeFixedTarget("OK 1316", 30, 45.0d, 100d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit v1 = getDefaultVisit(target1, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target2, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        SpikeSameOrientLink link = new SpikeSameOrientLink(new SpikeVisit[] { v1, v2 });
        prop.setSpikeSameOrientLinks(new SpikeSameOrientLink[] { link });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * Two visits on one fixed target, joined by a save-offset link named "An Offset" with a value
     * of 30 days in seconds (30 × 86400 = 2,592,000).
     */
    private static final SpikeVisit[] makeSaveOffsetLinkVisits() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target = new DefaultSpikeFixedTarget("OK 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        SpikeSaveOffsetLink offsetSave = new SpikeSaveOffsetLink(30d*86400d, "An Offset", v1, v2);
        prop.setSpikeSaveOffsetLinks(new SpikeSaveOffsetLink[] { offsetSave });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * Two visits on different targets, joined by a sequential link of type AFTER. Unlike the other
     * pairs, these visits get no setSpikeAbsoluteOrients call.
     */
    private static final SpikeVisit[] makeSequentiallyLinkedVisits() throws Exception {
        // Build a proposal to hold the Visits
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        // Define two targets, one for each visit
        DefaultSpikeFixedTarget target1 = new DefaultSpikeFixedTarget("IC 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeFixedTarget target2 = new DefaultSpikeFixedTarget("OK 1316", 30, 45.0d, 320d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        SpikeVisit[] visits = new SpikeVisit[] { getDefaultVisit(target1, prop), getDefaultVisit(target2, prop) };
        // The two durations are 3 × 86400 = 259,200 and 60 × 86400 = 5,184,000, which are 3 and 60
        // days in seconds; visits[0] is passed before visits[1].
        SpikeSequentialLink link = new SpikeSequentialLink(SpikeLinkType.AFTER, 3d*86400d, 60d * 86400d, visits[0], visits[1]);
        prop.setSpikeSequentialLinks(new SpikeSequentialLink[] { link });
        return visits;
    }

    /**
     * Two visits on one fixed target, tied by a single sequential-within span of 30 days in
     * seconds.
     */
    private static final SpikeVisit[] makeSequentialWithinVisits() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target = new DefaultSpikeFixedTarget("OK 1316", 20, 45.0d, 280d, "Id", "Number",
                                                                     "J2000 Declination in Degrees",
                                                                     "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit v1 = getDefaultVisit(target, prop);
        DefaultSpikeVisit v2 = getDefaultVisit(target, prop);
        v1.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        v2.setSpikeAbsoluteOrients(new SpikeRollRange[0]);
        SpikeSequentialWithin within = new SpikeSequentialWithin(30d*86400d, new SpikeVisit[] { v1, v2 });
        prop.setSpikeSequentialWithins(new SpikeSequentialWithin[] { within });
        return new SpikeVisit[] { v1, v2 };
    }

    /**
     * The text view gets the data through its constructor and registers no listener here, so it
     * has no path back to updateRequested.
     */
    private void makeTextView() {
        fView = new VpTextView(fData);
    }

    /**
     * The fallback branch recurses with DEFAULT_VIEW_TYPE, so that constant must equal one of the
     * two handled types; here it is TEXT_VIEW_TYPE, and the recursion stops after one step.
     */
    private void makeView(String viewType) {
        if(viewType==VOLT_VIEW_TYPE) {
            makeVoltView();
        }
        else if(viewType==TEXT_VIEW_TYPE) {
            makeTextView();
        }else {
            // Default to the TEXT_VIEW_TYPE, if no other view type exists ...
            // or if the supplied viewType is unknown.
            makeView(DEFAULT_VIEW_TYPE);
        }
    }

    /**
     * Builds the list of visits from a map of scenario flags. With whiteListBehavior false, every
     * flag is cleared and then only the schedulable and unschedulable flags are set again, so the
     * list holds two visits. With it true, all ten scenarios run. Each enabled scenario prints its
     * proposal id and visit ids, and the scenarios are added in a fixed order.
     */
    private static final VisitList makeVisitsToProcess() throws Exception {
        String SCHEDULABLE = "schedulable".intern();
        String NOT_SCHEDULABLE = "unschedulable".intern();
        String SEQUENTIAL = "sequentially linked".intern();
        String GROUP_WITHIN = "group within".intern();
        String SAME_ORIENT = "same orient".intern();
        String ORIENT_FROM = "orient from".intern();
        String SEQUENTIAL_WITHIN = "sequential within".intern();
        String SAVE_OFFSET = "save offset".intern();
        String EPHEMERIS_CORRECTION = "ephemeric correction".intern();
        String MOVING_TARGET = "moving target".intern();
        // Every key is put into the map here, so the later get calls never return null and the
        // unboxing casts cannot fail.
        HashMap whiteMap = new HashMap();
        whiteMap.put(SCHEDULABLE, new Boolean(true));
        whiteMap.put(NOT_SCHEDULABLE, new Boolean(true));
        whiteMap.put(SEQUENTIAL, new Boolean(true));
        whiteMap.put(GROUP_WITHIN, new Boolean(true));
        whiteMap.put(SAME_ORIENT, new Boolean(true));
        whiteMap.put(ORIENT_FROM, new Boolean(true));
        whiteMap.put(SEQUENTIAL_WITHIN, new Boolean(true));
        whiteMap.put(SAVE_OFFSET, new Boolean(true));
        whiteMap.put(EPHEMERIS_CORRECTION, new Boolean(true));
        whiteMap.put(MOVING_TARGET, new Boolean(true));
        /*
         * Argh --- this seems awkward . . . but it will at least work.
         * If you want to use whiteList behavior, then change the value of whiteListBehavior
         * to true.
         */
        boolean whiteListBehavior = false;
        if(whiteListBehavior) {
            // Calling put on keys that already exist only replaces values and does not change the
            // map's structure, so changing the map while walking its keySet does not throw
            // ConcurrentModificationException.
            Iterator chkOff = whiteMap.keySet().iterator();
            while(chkOff.hasNext()) {
                String key = (String)chkOff.next();
                whiteMap.put(key, new Boolean(true));
            }
        } else {
            // Select the empty list first . . .
            Iterator chkOff = whiteMap.keySet().iterator();
            while(chkOff.hasNext()) {
                String key = (String)chkOff.next();
                whiteMap.put(key, new Boolean(false));
            }
            // Enable unschedulable && schedulable by default
            whiteMap.put(SCHEDULABLE, new Boolean(true));
            whiteMap.put(NOT_SCHEDULABLE, new Boolean(true));
            // Enable others as needed
        }

        VisitList vpVisits = new VisitList();

        // Every block below has the same shape: it checks the flag, builds the scenario, prints
        // one line, and appends the visits in the order they were returned.
        if(((Boolean)whiteMap.get(SCHEDULABLE)).booleanValue()) {
            // Add a simple visit that should schedule.
            SpikeVisit vis = makeVisitThatSchedules();
            // The output line has the form "Schedulable <proposal id>: <visit id>", with one line
            // for each single-visit scenario.
            System.out.println("Schedulable " + vis.getSpikeProposal().getSpikeId() + ": " + vis.getSpikeId());
            vpVisits.add(vis);
        }

        if(((Boolean)whiteMap.get(NOT_SCHEDULABLE)).booleanValue()) {
            // Add a simple visit that should not schedule.
            SpikeVisit vis = makeVisitThatDoesNotSchedule();
            System.out.println("Unschedulable " + vis.getSpikeProposal().getSpikeId() + ": " + vis.getSpikeId());
            vpVisits.add(vis);
        }

        if(((Boolean)whiteMap.get(SEQUENTIAL)).booleanValue()) {
            // Add a pair of sequential visits.
            SpikeVisit[] svis = makeSequentiallyLinkedVisits();
            // For array scenarios, the proposal id is read from the first visit; this is correct
            // because each make* method puts all of its visits in one proposal.
            System.out.print("Sequentially Linked " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(GROUP_WITHIN)).booleanValue()) {
            // Add a pair of groupWithin visits.
            SpikeVisit[] svis = makeGroupWithinVisits();
            System.out.print("Grouped Within " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(SAME_ORIENT)).booleanValue()) {
            // Add a pair of sameOrientation visits.
            SpikeVisit[] svis = makeSameOrientLinkVisits();
            System.out.print("Same Orient " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(ORIENT_FROM)).booleanValue()) {
            // Add a pair of orientFrom visits.
            SpikeVisit[] svis = makeOrientFromLinkVisits();
            System.out.print("Orient From " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(SEQUENTIAL_WITHIN)).booleanValue()) {
            // Add a pair of sequentialWithin visits.
            SpikeVisit[] svis = makeSequentialWithinVisits();
            System.out.print("Sequential Within " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(SAVE_OFFSET)).booleanValue()) {
            // Add a pair of saveOffset visits.
            SpikeVisit[] svis = makeSaveOffsetLinkVisits();
            System.out.print("Save Offset Link " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(EPHEMERIS_CORRECTION)).booleanValue()) {
            // Add a pair of ephemerisCorrection visits.
            SpikeVisit[] svis = makeEphemerisCorrectionLinkVisits();
            System.out.print("Ephemeris Correction Link " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        if(((Boolean)whiteMap.get(MOVING_TARGET)).booleanValue()) {
            // Add a moving target visit.
            SpikeVisit[] svis = makeMovingTargetVisit();
            System.out.print("Moving Target Visit " + svis[0].getSpikeProposal().getSpikeId() + ":");
            for(int th = 0; th < svis.length; th++) {
                System.out.print(" " + svis[th].getSpikeId());
                vpVisits.add(svis[th]);
            }
            System.out.println("");
        }

        return vpVisits;
    }

    /**
     * Same target name as makeVisitThatSchedules, but with different numeric target values, and no
     * absolute orients are set on the returned visit.
     */
    private static final DefaultSpikeVisit makeVisitThatDoesNotSchedule() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target
            = new DefaultSpikeFixedTarget("NGC 1316", 15, 15.309472222d, 2.083175d,
                                          "Id", "Number",
                                          "J2000 Declination in Degrees", "J2000 Right Ascension in Degrees");
        return getDefaultVisit(target, prop);
    }

    private static final DefaultSpikeVisit makeVisitThatSchedules() throws Exception {
        DefaultSpikeProposal prop = getDefaultSpikeProposal();
        DefaultSpikeFixedTarget target
            = new DefaultSpikeFixedTarget("NGC 1316", 30, 45.0d, 280d, "Id", "Number",
                                          "J2000 Declination in Degrees", "J2000 Right Ascension in Degrees");
        DefaultSpikeVisit ret = getDefaultVisit(target, prop);
        // Two allowed orient ranges, 45–90 and 225–270. The first range mixes a double with the
        // int 90, which Java widens to a double.
        ret.setSpikeAbsoluteOrients(new SpikeRollRange[] { new SpikeRollRange(45d, 90), new SpikeRollRange(225d, 270d) });
        return ret;
    }

    /**
     * Registers this tool as listener so the Volt view's update requests come back to
     * updateRequested, and gives the view its data before any Swing component is placed in a
     * frame.
     */
    private void makeVoltView() {
        // Create the VpView
       fView = new VpVoltView();
       // Add the VpViewListener
       fView.addVpViewListener(this);
       // Provide the view with data to display.
       fView.updateVisitPlannerData(fData);
        // The frame is built on the event thread: built here, pack() can deadlock with the view's
        // own updates of its message line.
        javax.swing.SwingUtilities.invokeLater(() -> {

        // The preferred size is set before pack, so pack sizes the frame around the 800 × 500 view
        // component.
        fView.getComponent(0).setPreferredSize(new Dimension(800,500));

        JFrame aFrame = new JFrame();
        aFrame.getContentPane().add(fView.getComponent(0));
        aFrame.validate();
        aFrame.pack();
        // Closing this frame ends the whole JVM, not just the window.
        aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        aFrame.setVisible(true);
        // The tooltip dismiss delay is 3,600 × 1,000 = 3,600,000 ms. This is a process-wide
        // setting on the shared ToolTipManager, so it affects every tooltip in the application.
        ToolTipManager.sharedInstance().setDismissDelay(3600*1000); // Dismiss in an hour
        });
    }

    /**
     * Reruns the engine on the visits fData currently holds, using a fresh window centred on the
     * moment of the request. It then writes each result into the VpVisitData already stored for
     * that visit. Unlike the constructor, it calls setSchedulingWindows even when a result has no
     * windows, and it does not record diagnostics.
     */
    public void updateRequested(VpView requestingView) throws VpViewException {
        // The data is marked as updating before the engine runs, so this state is set even if the
        // update later fails with an exception.
        fData.setUpdating();
        // Get the list of visits we should schedule
        VisitList visits = fData.getVisits();
        // Run the Scheduling Engine on the Visits
        VpEngineFactory factory = VpEngineFactory.getFactory();
        VpEngine engine = null;
        try {
            engine = factory.makeEngine(VpEngineFactory.MANAGER_ENGINE);
        } catch(Exception e) {
            // If we can't create the VpEngine, then exit right here and now.
            e.printStackTrace();
            // As in the constructor, failing to make the engine ends the process instead of
            // throwing a VpViewException.
            System.exit(1);
        }

        // Compute some scheduling windows
        long twoYears = 2 * 1000L*60*60*24*365; // 2 years in milliseconds
        Date currentDate = new Date();
        Date whstart = new Date(currentDate.getTime() - twoYears);
        Date whend = new Date(whstart.getTime() + (2 * twoYears));

        ConstraintList constraints = new ConstraintList();
        VpEngineResults erlist = null;
        try {
            erlist = engine.computeVisitSchedulingWindows(visits,
                                                          constraints,
                                                          whstart,
                                                          whend);
        } catch(Exception e) {
            // Engine failures are rethrown as VpViewException, with the visit list's string form
            // in the message.
            throw new VpViewException("Update failed for " + visits + ": " + e.getMessage());
        }
        VpEngineProposalResults[] erplist = erlist.getProposalsResults();

        for(int n = 0; n < erplist.length; n++) {
            VpEngineVisitResults[] ervlist = erplist[n].getVisitsResults();
            for(int nv = 0; nv < ervlist.length; nv++) {
                // The cast relies on every entry in fData being a VpVisitData, as the constructor
                // stores them; the lookup is keyed by the visit object the engine returns.
                VpVisitData visitData = (VpVisitData)fData.getVisitData(ervlist[nv].getVisit());
                visitData.setSchedulingWindows(ervlist[nv]);
            }
        }
    }

    /**
     * Visit changes reported by a view are ignored; only updateRequested acts on view events.
     */
    public void visitsChanged(VpView sourceView) {
        // NOT NEEDED
    }
    // ##### Main ###########################
    public static void main(String[] args) throws Exception {
        // Without an argument the text view is used; otherwise only the first character of the
        // first argument counts.
        String whichView = DEFAULT_VIEW_TYPE;

        if(args!=null && args.length>0 && args[0]!=null && args[0].length()>0) {
            // Matching is by first letter only, so "volt", "V" and "vxyz" all pick the Volt view;
            // any other first letter keeps the default.
            if(args[0].startsWith("V") || args[0].startsWith("v"))
                whichView = VOLT_VIEW_TYPE;
            else if(args[0].startsWith("T") || args[0].startsWith("t"))
                whichView = TEXT_VIEW_TYPE;
            // Else default to the DEFAULT_VIEW_TYPE
        }
        try {
            // The constructor does all the work. A VpEngineException is printed to standard error
            // and main returns normally. Any other exception leaves main, and when the Volt view
            // was chosen the Swing frame keeps the JVM running after main ends.
            new VpSampleTool(whichView);
        } catch(VpEngineException vee) {
            System.err.println("Could not compute initial scheduling windows: " + vee.getMessage());
        }
    }
}
