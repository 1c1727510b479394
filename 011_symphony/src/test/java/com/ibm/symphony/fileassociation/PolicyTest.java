/*
 * Checks how Policy.getCurrentPolicy maps the rcp.install.config system property to a registration
 * mode, with isShared and isCurrentUserAdmin stubbed to return false.
 */
package com.ibm.symphony.fileassociation;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** The provisioning mode given by rcp.install.config decides where associations are registered. */
public class PolicyTest {

	@After
	public void clearMode() {
		// Keeps a mode set here from reaching later tests in the same JVM.
		System.clearProperty("rcp.install.config");
	}

	@Test
	public void userModeIsPerMachineAnyOtherIsMultiUser() {
		Policy policy = new Policy() {
			public boolean isShared() {
				return false;
			}

			public boolean isCurrentUserAdmin() {
				return false;
			}
		};
		// With the property unset, the result is per machine, the same as for "USER".
		assertEquals(IPolicy.PERMACHINE, policy.getCurrentPolicy());
		System.setProperty("rcp.install.config", "USER");
		assertEquals(IPolicy.PERMACHINE, policy.getCurrentPolicy());
		System.setProperty("rcp.install.config", "multi");
		assertEquals(IPolicy.MULTIUSER, policy.getCurrentPolicy());
	}
}
