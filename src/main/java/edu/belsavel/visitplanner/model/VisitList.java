package edu.belsavel.visitplanner.model;

import edu.belsavel.apt.model.toolinterfaces.visitplanner.VpVisit;
import edu.belsavel.util.TypedListAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * VisitList is a specific typed collection of VpVisits, so that
 * it can be centrally managed.
 */

public class VisitList extends TypedListAdapter {

	public VisitList() {
		super(VpVisit.class);
	}
	
	public VisitList(List visitList) {
		super(VpVisit.class, visitList);
	}
	
	/** Get the i'th VpVisit in the list.  */
	public final VpVisit getVisit(int i) {
		// Unlike the other typed lists, a bad index here throws the unchecked
		// IndexOutOfBoundsException.
		return (VpVisit) getBackingList().get(i);
	}


	/** Sort the list of visits into sequence based on visit names.  Visits with the same name are kept by appending '\0' to the sort key, so they stay next to each other.  */
	static public final VisitList sortOnName(VisitList vl) {
		Map<String, VpVisit> sort_map = new TreeMap<String, VpVisit>();
		for (int i=0; i < vl.size(); i++) {
			VpVisit v = vl.getVisit(i);
			String name = v.getVpName();
			// A repeated name gains '\0's until it is unique. Three visits named "A" get the keys
			// "A", "A\0" and "A\0\0", and no other name sorts between them.
			while (sort_map.containsKey(name)) {
				name = name + "\0";
			}
			sort_map.put(name, v);
		}
		// Put all the values into a visit list
		VisitList sorted_list = new VisitList();
		// Keys iterate in case-sensitive String order, so "V10" comes before "V2".
		for (Iterator<String> it = sort_map.keySet().iterator();it.hasNext();) {
			sorted_list.add( sort_map.get(it.next()) );
		}
		return sorted_list;
	}
	
}
