package gov.nasa.gsfc.volt.gui;

import gov.nasa.gsfc.volt.collab.CollaborationException;
import gov.nasa.gsfc.volt.collab.ServerConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The <code>HostSession</code> class allows the user to "host" a 
 * collaboration session --create a session on a new VOLT Server.
 */
public class HostSessionPane extends JOptionPane {

	/** Holds server information. */
	private JPanel fServerInfoPanel = new JPanel();
	/** Hold the server configuration. */
	private JTextField fNameField = new JTextField(12);
	private JTextField fSessionField = new JTextField(12);
	/**
	 * Accepts only non-negative ints with no leading zeros, so any non-empty text parses.
	 */
	private DigitField fPortField = new DigitField(12);

	/**
	 * Constructor.
	 */
	public HostSessionPane() {
		super();

		init();
	}

	/**
	 * Get the user name.
	 * @return user name value
	 */
	public String getUserName() {
		return fNameField.getText();
	}
	
	/**
	 * Set the user name.
	 * @param userName user name value
	 */
	public void setUserName(String userName) {
		fNameField.setText(userName);
	}

	/**
	 * Get the session name.
	 * @return session name value
	 */
	public String getSessionName() {
		return fSessionField.getText();
	}
	
	/**
	 * Set the session name.
	 * @param sessionName session name value
	 */
	public void setSessionName(String sessionName) {
		fSessionField.setText(sessionName);
	}
	
	/**
	 * Get the port value.
	 * @return port value
	 */
	public int getPort() {
		// Throws NumberFormatException when the field is empty.
		return Integer.parseInt(fPortField.getText());
	}
	
	/**
	 * Set the port value.
	 * @param port port value
	 */
	public void setPort(int port) {
		fPortField.setText(Integer.toString(port));
	}
	
	protected void init() {
		// Session information panel.
		fServerInfoPanel = createFieldsPanel();
		setMessage(fServerInfoPanel);
		
		// Ok, cancel panel.
		JPanel buttons = createButtonsPanel();
		// The custom button panel is the only option, so the OK and Cancel actions alone decide
		// the pane's value.
		setOptions(new Component[] { buttons });
		
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		add(fServerInfoPanel, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Create a panel with all fields.
	 */
	protected JPanel createFieldsPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(), "Session Properties"), 
			BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		Container pLabels = new JPanel();
		panel.add(pLabels);
		
		Container pFields = new JPanel();
		panel.add(pFields);
		
		pLabels.setLayout(new GridLayout(3, 1, 0, 7));
		JLabel label = new JLabel("User Name: "); label.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabels.add(label);
		label = new JLabel("Session Name: "); label.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabels.add(label);
		label = new JLabel("Port: "); label.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabels.add(label);
		
		pFields.setLayout(new GridLayout(3, 1, 0, 6));
		pFields.add(fNameField);
		pFields.add(fSessionField);
		pFields.add(fPortField);
		
		return panel;
	}
	
	/**
	 * Create a panel with OK and Cancel buttons.
	 */
	protected JPanel createButtonsPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		Container buttons = new JPanel(new GridLayout(1, 2, 5, 0));
		panel.add(buttons);
		
		AbstractButton button = new JButton("OK");
		button.setMargin(new Insets(1, 1, 1, 1));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When validation fails the dialog stays open, with the failing field focused.
				if (isValidState()) {
					ServerConnection connection = null;
					try {
						// The user name goes to the connection. The session must be created before
						// it is joined, and the parse cannot fail after validation.
						connection = new ServerConnection(fNameField.getText(), "socket");
						connection.createSession(fSessionField.getText(), 
								Integer.parseInt(fPortField.getText()));
						connection.joinSession(fSessionField.getText());
						
						// The value is the joined connection. Setting it closes the dialog, and
						// showHostSessionDialog returns it.
						setValue(connection);					
					} catch (CollaborationException ce) {
						// The connection may already exist when the failure happens, so it is
						// disconnected before the dialog stays up for a retry.
						if (connection != null)
							connection.disconnect();
						
						JOptionPane.showMessageDialog(HostSessionPane.this, 
								ce.getMessage(), "Host Session", 
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		buttons.add(button);
		button = new JButton("Cancel");
		button.setMargin(new Insets(1, 1, 1, 1));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Null means cancelled; no connection is made.
				setValue(null);
				javax.swing.SwingUtilities.getWindowAncestor(HostSessionPane.this).dispose();
			}
		});
		buttons.add(button);
		
		return panel;
	}
	
	/**
	 * Show a host session dialog.
	 * @param title dialog title
	 * @param parent dialog parent 
	 */
	public static ServerConnection showHostSessionDialog(String title, 
			Component parent) {
		// Starts with an empty user name and session name, and port 4461.
		return showHostSessionDialog(title, parent, "", "", 4461);
	}
	
	/**
	 * Show a host session dialog.
	 * @param title dialog title
	 * @param parent dialog parent 
	 */
	public static ServerConnection showHostSessionDialog(String title, 
			Component parent, String userName, String sessionName, int port) { 

		HostSessionPane pane = new HostSessionPane();
		pane.setSessionName(sessionName);
		pane.setUserName(userName);
		pane.setPort(port);
		
		// The dialog is modal, so setVisible blocks until it closes, and the value is read after
		// that.
		JDialog dialog = pane.createDialog(parent, title);
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setVisible(true);
		
		// Returns the joined connection, or null after Cancel or Escape (which leaves the Integer
		// CLOSED_OPTION).
		return pane.getValue() instanceof ServerConnection ? (ServerConnection)pane.getValue() : null;
	}

	/**
	 * Validate pane.
	 */
	protected boolean isValidState() {
		boolean valid = true;

		// Whitespace-only text counts as empty. Checks run in field order and stop at the first
		// failure.
		if (fNameField.getText().trim().length() == 0) {
			valid = false;
			JOptionPane.showMessageDialog(HostSessionPane.this, 
					"You must enter a valid User Name.", "Host Session",
					JOptionPane.ERROR_MESSAGE);
			fNameField.requestFocus();
		}
		
		if (valid && fSessionField.getText().trim().length() == 0) {
			valid = false;
			JOptionPane.showMessageDialog(HostSessionPane.this, 
					"You must enter a valid Session Name.", "Host Session",
					JOptionPane.ERROR_MESSAGE);
			fSessionField.requestFocus();
		}
		
		// Only emptiness is checked, since DigitField already limits the content; "0" passes.
		if (valid && fPortField.getText().trim().length() == 0) {
			valid = false;
			JOptionPane.showMessageDialog(HostSessionPane.this, 
					"You must enter a valid Port.", "Host Session",
					JOptionPane.ERROR_MESSAGE);
			fPortField.requestFocus();
		}
		
		return valid;
	}

	public static void main(String args[]) {
		ServerConnection connection = HostSessionPane.showHostSessionDialog("Host Session", null);
		// Prints true when no connection was returned.
		System.out.println("connection: " + (connection == null));
	}
}
