package gov.nasa.gsfc.volt.event;

/**
 * Unlike the other listeners here, this one does not extend EventListener.
 */
public interface SchedulabilityModelListener {
	/**
	 * When the ObservationSchedulabilityModel's 
	 * <code>TimeMapModel</code> or the Scheduling window has changed.
	 */
	public void modelChanged(SchedulabilityModelEvent e);
}
