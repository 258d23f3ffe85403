package gov.nasa.gsfc.volt.event;

import java.util.EventListener;

/**
 * One callback, for cache expiry.
 */
public interface CacheListener extends EventListener {
	/**
	 * Receive a cache expired event.
	 * @param e <code>ExpireEvent</code>
	 */
	public void cacheExpired(ExpireEvent e);

}
