// Stands in for VOLT's collaboration client (gov.nasa.gsfc.volt.collab), which cannot be had here.
package gov.nasa.gsfc.volt.collab;

/**
 * Thrown when a collaboration request fails. The message is shown to the user.
 */
public class CollaborationException extends Exception {

	/** Make the exception with the message for the user. */
	public CollaborationException(String message) {
		super(message);
	}
}
