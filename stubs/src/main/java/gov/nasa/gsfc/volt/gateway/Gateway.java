// Stand-in for the VOLT library's gov.nasa.gsfc.volt.gateway.Gateway.
package gov.nasa.gsfc.volt.gateway;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Access to the mission services.
 */
public interface Gateway extends Remote {

	/**
	 * Returns the Missions served, never null.
	 */
	public Collection getMissions() throws RemoteException;
}
