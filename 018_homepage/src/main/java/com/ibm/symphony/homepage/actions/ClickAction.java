package com.ibm.symphony.homepage.actions;

import org.eclipse.jface.action.Action;

/**
 * The action behind a link of the homepage. Its id is the link's path on the launch host, for
 * example "document"; subclasses give run().
 */
public class ClickAction extends Action {

	public ClickAction(String id) {
		super();
		setId(id);
	}
}
