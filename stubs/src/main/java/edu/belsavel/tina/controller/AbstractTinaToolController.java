/*
 * Stand-in for the host program's tool framework: only what the visit planner's tool and the
 * stand-in host call.
 */
package edu.belsavel.tina.controller;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A tool of the host: named, with an icon, given the host's context, and activated when the user
 * opens it.
 */
public abstract class AbstractTinaToolController {

	/** The tool's icon.  */
	protected Icon fToolIcon;

	/** The host's context, set when the host adds the tool.  */
	protected TinaContext fContext;

	/** True once the tool has been activated.  */
	protected boolean fActive = false;

	private final String fMenuLabel;
	private final String fDescription;

	protected AbstractTinaToolController(String name, String menuLabel, String description, Icon icon) {
		fMenuLabel = menuLabel;
		fDescription = description;
		fToolIcon = icon;
	}

	/** The user opened the tool.  */
	public void activate() {
		fActive = true;
	}

	/** Make a new view of the tool for the host's window.  */
	public abstract JComponent getNewView(int index);

	/** The host gives the tool its context.  */
	public void setContext(TinaContext context) {
		fContext = context;
	}

	public String getMenuLabel() {
		return fMenuLabel;
	}

	public String getDescription() {
		return fDescription;
	}

	public Icon getToolIcon() {
		return fToolIcon;
	}
}
