/*
 * Splits a list of visits into groups of visits joined, directly or through other visits, by any
 * of seven kinds of links on their proposals, then orders the groups by visit names. The
 * constructor does all the work. makeLinkSets keeps taking the first visit from a pending list,
 * and addRelatedLinks walks the link graph depth first from it, removing every visit it reaches
 * from that list. fVisitsToExamine and fVisitsAlreadyExamined are shared by all groups, so a visit
 * joins at most one group. A visit reached only through a link is pulled in even if the caller did
 * not list it.
 */
package edu.belsavel.visitplanner.engine.casm;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpDataUnavailableException;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.links.SpikeLink;
import edu.belsavel.apt.model.toolinterfaces.visitplanner.spike.visits.SpikeVisit;
import edu.belsavel.visitplanner.model.VisitList;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public class LinkSetMaker {

    /**
     * Set once by the constructor; getLinkSets returns this same array on every call.
     */
    private VisitList[] fLinkSets = null;
    /**
     * Visits already placed in a group; once a visit has left fVisitsToExamine, this list keeps it
     * from being queued again.
     */
    private VisitList fVisitsAlreadyExamined = new VisitList();
    /**
     * Visits still waiting for a group: it shrinks as groups are built and grows when a link
     * reaches a visit not seen before.
     */
    private VisitList fVisitsToExamine = null;

    public LinkSetMaker(VisitList spikeVisits) throws VpDataUnavailableException {
        fVisitsToExamine = new VisitList(spikeVisits);
        fLinkSets = makeLinkSets();
    }

    public final VisitList[] getLinkSets() { return fLinkSets; }

    /**
     * Example: A links to B, B links to C, D has no links, input [A, D]. The first pass queues and
     * consumes B and C and yields {A, B, C}. The second pass yields {D}.
     */
    private final VisitList[] makeLinkSets() throws VpDataUnavailableException {

        Set linkSetSet = new HashSet();

        while (fVisitsToExamine.size() > 0) {
            SpikeVisit spikeVisit = (SpikeVisit)fVisitsToExamine.get(0);
            Set linkSet = new HashSet();
            addRelatedLinks(spikeVisit, linkSet);
            // Visit order inside a group and the order of groups here follow HashSet iteration, so
            // only sortLinkSets gives the result a stable order.
            linkSetSet.add(new VisitList(Arrays.asList(linkSet.toArray())));
        }

        VisitList[] anonSets = ((VisitList[])linkSetSet.toArray(new VisitList[0]));

        return(sortLinkSets(anonSets));
    }

    /**
     * A visit that is no longer pending is skipped, and that is what ends the recursion at visits
     * already grouped.
     */
    private final void addRelatedLinks(SpikeVisit spikeVisit, Set linkSet) throws VpDataUnavailableException {
        if (fVisitsToExamine.contains(spikeVisit)) {
            linkSet.add(spikeVisit);
            fVisitsToExamine.remove(spikeVisit);  // We won't have to analyze this visit again.
            SpikeVisit[] linkedVisits = getDirectlyLinkedVisits(spikeVisit);
            fVisitsAlreadyExamined.add(spikeVisit);
            // Linked visits must be queued before the recursion below, because a recursive call
            // ignores any visit not in fVisitsToExamine; without this step, a visit missing from
            // the input list would never join its group.
            for(int visitIndex = 0; visitIndex < linkedVisits.length; visitIndex++) {
                if (!fVisitsAlreadyExamined.contains(linkedVisits[visitIndex]) && !fVisitsToExamine.contains(linkedVisits[visitIndex])) {
                    fVisitsToExamine.add(linkedVisits[visitIndex]);  // Ensures that we won't examine any visit more than once
                }
            }
            for(int visitIndex = 0; visitIndex < linkedVisits.length; visitIndex++) {
                addRelatedLinks(linkedVisits[visitIndex], linkSet);
            }
        }
    }

    /**
     * The HashSet merges a visit that shares links of several kinds with this one. A
     * VpDataUnavailableException from a proposal getter propagates out of the constructor.
     */
    private static final SpikeVisit[] getDirectlyLinkedVisits(SpikeVisit spikeVisit) throws VpDataUnavailableException {

        Set visits = new HashSet();
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeEphemerisCorrectionLinks())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeGroupWithins())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeOrientFromLinks())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeSameOrientLinks())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeSaveOffsetLinks())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeSequentialLinks())));
        visits.addAll(Arrays.asList(getLinkedVisits(spikeVisit, spikeVisit.getSpikeProposal().getSpikeSequentialWithins())));

        return((SpikeVisit[])visits.toArray(new SpikeVisit[0]));
    }

    private static final SpikeVisit[] getLinkedVisits(SpikeVisit spikeVisit, SpikeLink[] spikeLinks) {
        Set linkedVisits = new HashSet();
        // A null or empty array yields an empty result.
        if ((spikeLinks != null) && (spikeLinks.length > 0)) {
            for(int linkIndex = 0; linkIndex < spikeLinks.length; linkIndex++) {
                if (spikeLinks[linkIndex].contains(spikeVisit)) {
                    linkedVisits.addAll(Arrays.asList(spikeLinks[linkIndex].getVisits()));
                }
            }
        }
        // The visit shares each of its own links with itself, so it is removed to stop it listing
        // itself as linked.
        linkedVisits.remove(spikeVisit);
        return((SpikeVisit[])linkedVisits.toArray(new SpikeVisit[0]));
    }

	private final VisitList[] sortLinkSets(VisitList[] linkSets) {
        Map treeMap = new TreeMap();
        for(int index = 0; index < linkSets.length; index++) {
            // Each key is the visit names joined in the order sortOnName returns them. Groups
            // whose visits come back as "A","B" and as "C" get keys "AB" and "C", and TreeMap
            // string order puts "AB" first. Names are joined with no separator, so "A"+"BC" and
            // "AB"+"C" both give "ABC"; the loop below handles that case.
            VisitList sortedSet = VisitList.sortOnName(linkSets[index]);
            String mapKey = "";
            for (int visitIndex = 0; visitIndex < sortedSet.size(); visitIndex++) {
                mapKey = "" + mapKey + sortedSet.getVisit(visitIndex).getVpName();
            }
            // Keep keys unique so no link set is overwritten. '\0' sorts before any other character,
            // so link sets with equal keys stay next to each other.
            while (treeMap.containsKey(mapKey)) { mapKey += "\0"; }
            treeMap.put(mapKey, sortedSet);
            // Each group is printed to standard output before ordering, and again below after
            // ordering.
            System.out.println("Pre(" + mapKey + "): " + sortedSet);
        }
        List list = new Vector();
        Iterator keys = treeMap.keySet().iterator();
        while(keys.hasNext()) {
            Object key = keys.next();
            VisitList visits = (VisitList)treeMap.get(key);
            list.add(visits);
            System.out.println("Post(" + key + "): " + visits);
        }

        return((VisitList[])list.toArray(new VisitList[0]));
	}

}
