package edu.belsavel.visitplanner.model;

import edu.belsavel.util.TypedListAdapter;

import java.util.List;

/**
 * VisitDataList is a typed collection, ultimately based on a TypedListAdapter.
 * built to contain data describing
 * visits.
 */

public class VisitDataList extends TypedListAdapter {
	
	public VisitDataList() {
		super(VisitData.class);
	}
	
	public VisitDataList(List visitDataList) {
		super(VisitData.class, visitDataList);
	}
	
	public final VisitData getVisitData(int i) throws VpModelException {
		VisitData result = null;
		try {
			// As in SchedulingWindowList, index errors become the checked VpModelException.
			result = (VisitData) getBackingList().get(i);
		} catch (IndexOutOfBoundsException ex) {
			throw new VpModelException("Index is out of bounds: " + ex.getMessage());
		}
		return result;
	}
	
	
}
