/*
 * Registers itself with one VpData only while it holds listeners: the first add subscribes it, and
 * removing the last one unsubscribes it.
 */
package edu.belsavel.visitplanner;

import edu.belsavel.visitplanner.model.VpData;
import edu.belsavel.visitplanner.model.VpDataListenerAdapter;

import java.util.Collection;
import java.util.HashSet;

class VpDataVisitChangeListener extends VpDataListenerAdapter
{		

	
		
		public VpDataVisitChangeListener(VpData vpData)
		{
			// Only stored here; subscribing waits until the first listener is added.
			fVpData =vpData;
		}
		
		public void addListener(VisitListener listener)
		{
			fListeners.add(listener);
			if(fListeners.size() == 1)
			{
				fVpData.addVpDataListener(this);
			}
		}
		
		public void removeListener(VisitListener listener)
		{
			fListeners.remove(listener);
			if(fListeners.size() == 0)
			{
				fVpData.removeVpDataListener(this);
			}
		}
		
		private VpData fVpData = null;
		
		private final Collection fListeners = new HashSet();
		

}
