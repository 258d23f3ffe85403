/*
 * Collects a session name and a port in a modal option-pane dialog and asks an existing
 * ServerConnection to create that session. The OK handler first runs isValidState, then calls
 * createSession. On success it stores the session name as the pane value, which closes the dialog
 * and becomes the result of showCreateSessionDialog. Cancel or Escape yields null. A failed
 * creation shows the error and leaves the dialog open for another try.
 */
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
 * The <code>CreateSessionPane</code> class allows the user to create a new 
 * session on a VOLT Collaboration Server.
 */
public class CreateSessionPane extends JOptionPane {

	/** Session information panel. */
	private JPanel fServerInfoPanel = new JPanel();
	/** Hold the server configuration. */
	private JTextField fSessionField = new JTextField(12);
	/**
	 * The port field accepts only what DigitField allows: an empty text, or digits forming a
	 * non-negative int with no leading zero.
	 */
	private DigitField fPortField = new DigitField(12);
	
	/**
	 * Set once by the constructor and used by the OK handler. The pane never creates or
	 * disconnects it.
	 */
	private ServerConnection fConnection = null;

	/**
	 * Constructor
	 */
	public CreateSessionPane(ServerConnection connection) {
		super();
		
		fConnection = connection;
		
		init();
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
		// Integer.parseInt throws NumberFormatException if the field is empty, which DigitField
		// allows.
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
		// This single custom option replaces JOptionPane's default buttons, so the dialog closes
		// only when the handlers below call setValue.
		setOptions(new Component[] { buttons });
		
		// The layout is replaced, and both panels are added directly: the fields in the centre,
		// the buttons along the bottom.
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
		
		// Two rows each, so the Session Name and Port labels line up with the two fields added
		// below.
		pLabels.setLayout(new GridLayout(2, 1, 0, 7));
		JLabel label = new JLabel("Session Name: "); label.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabels.add(label);
		label = new JLabel("Port: "); label.setHorizontalAlignment(SwingConstants.RIGHT);
		pLabels.add(label);
		
		pFields.setLayout(new GridLayout(2, 1, 0, 6));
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
				// isValidState shows its own error message, so a false result simply ignores the
				// click.
				if (isValidState()) {
					try {
						// After validation the port text is non-empty and holds only digits that
						// DigitField accepted as an int, so parseInt receives a number.
						fConnection.createSession(fSessionField.getText(), 
								Integer.parseInt(fPortField.getText()));
						// Setting a String value closes the dialog built by createDialog and
						// becomes the String that showCreateSessionDialog returns.
						setValue(fSessionField.getText());
					} catch (CollaborationException ce) {
						JOptionPane.showMessageDialog(CreateSessionPane.this, 
								ce.getMessage(), "Create Session", 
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
				// A null value makes showCreateSessionDialog return null. Dispose then closes the
				// enclosing window.
				setValue(null);
				javax.swing.SwingUtilities.getWindowAncestor(CreateSessionPane.this).dispose();
			}
		});
		buttons.add(button);
		
		return panel;
	}
	
	public static String showCreateSessionDialog(String title, Component parent,
			  ServerConnection connection) {
		// Defaults are empty user and session names and port 4461.
		return showCreateSessionDialog(title, 
				parent, "", "", 4461, connection);
	}
	
	/**
	 * Show a create session dialog.
	 */
	public static String showCreateSessionDialog(String title, Component parent,
			      String userName, String sessionName, int port,
				  ServerConnection connection) {

		String session = null;

		CreateSessionPane pane = new CreateSessionPane(connection);
		
		pane.setSessionName(sessionName);
		pane.setPort(port);
		
		JDialog dialog = pane.createDialog(parent, title);
		// The dialog is modal, so setVisible blocks here until OK succeeds, Cancel is pressed or
		// the window is closed.
		dialog.setModal(true);
		dialog.setResizable(false);
		dialog.setVisible(true);

		// Gives the session name after a successful OK, and null otherwise (Escape leaves the
		// Integer CLOSED_OPTION).
		if (pane.getValue() instanceof String)
				session = pane.getValue().toString();
		
		return session;
	}

	/**
	 * Validate pane.
	 */
	protected boolean isValidState() {
		boolean valid = true;
		
		// Because of trim, a name made only of whitespace counts as empty.
		if (fSessionField.getText().trim().length() == 0) {
			valid = false;
			JOptionPane.showMessageDialog(CreateSessionPane.this, 
					"You must enter a valid Session Name.", "Create Session",
					JOptionPane.ERROR_MESSAGE);
			fSessionField.requestFocus();
		}
		
		// The port is checked only when the name passed, so at most one error dialog appears per
		// click.
		if (valid && fPortField.getText().trim().length() == 0) {
			valid = false;
			JOptionPane.showMessageDialog(CreateSessionPane.this, 
					"You must enter a valid Port.", "Create Session",
					JOptionPane.ERROR_MESSAGE);
			fPortField.requestFocus();
		}
		
		return valid;
	}

	public static void main(String args[]) {
		ServerConnection connection = null;
		try {
			connection = new ServerConnection("uri", "socket");
		} catch (Exception e) {
			e.printStackTrace();
		}
		showCreateSessionDialog("Create Session", null, connection);
		System.out.println(connection.sessionExists("test"));
	}
}
