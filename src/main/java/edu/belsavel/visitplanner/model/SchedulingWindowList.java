package edu.belsavel.visitplanner.model;

import edu.belsavel.util.TypedListAdapter;

/**
 * SchedulingWindowList is a typed collection, ultimately based on a TypedListAdapter, 
 * of SchedlingWindow (interface) objects.
 * <p>
 * It can be defined, formatted and output like any other TypedCollection or TypedList.
 */

public class SchedulingWindowList extends TypedListAdapter {

	/** Construct a new SchedulingWindowList.  */
	public SchedulingWindowList() {
		super(SchedulingWindow.class);
	}
	
	/** Get the i'th value in this list of time windows.  */
	public final SchedulingWindow getWindow(int i) throws VpModelException{
		SchedulingWindow window = null;
		try {
			// Out-of-range indexes, negative ones included, surface as the checked
			// VpModelException instead of IndexOutOfBoundsException.
			window = (SchedulingWindow) getBackingList().get(i);
		} catch (IndexOutOfBoundsException ex) {
			throw new VpModelException("Index out of bounds: " + ex.getMessage());
		}
		return window;
	}
	
	/** toString just prints each of the time windows in this list, in order.  They should be ordered by time.  */
	public String toString() {
		// Order is that of the backing collection; nothing here sorts the windows by time.
		return getBackingCollection().toString();
	}
	
}
