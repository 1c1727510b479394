package com.ibm.symphony.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The Linux natives the office launch rests on: the process environment handed to the office,
 * and finding and ending the office by its pipe.
 */
public class LinuxNativeTest {

	private final LinuxNative linuxNative = new LinuxNative();

	@Test
	public void variableSetInTheProcessReachesTheOfficeEnvironment() {
		String name = "SYMPHONY_TEST_" + System.nanoTime();
		assertEquals("", linuxNative.getEnv(name));

		linuxNative.setEnv(name, "a b");

		assertEquals("a b", linuxNative.getEnv(name));
		assertTrue(Arrays.asList(linuxNative.getEnvs()).contains(name + "=a b"));
	}

	@Test
	public void officeAcceptingOnThePipeIsFoundAndEnded() throws Exception {
		String pipe = "_" + System.nanoTime() + "_Office";
		Process office = new ProcessBuilder("sh", "-c", "sleep 60; :",
				"-accept=pipe,name=" + pipe + ";urp;StarOffice.ServiceManager").start();
		try {
			assertEquals(office.pid(), linuxNative.checkSvc("/opt/office/program", pipe, false));

			assertEquals(-office.pid(), linuxNative.killSvc("/opt/office/program", pipe));
			// the JVM reaps its child a moment after the office's handle has seen it end
			assertTrue(office.waitFor(10, TimeUnit.SECONDS));
			assertEquals(0, linuxNative.checkSvc("/opt/office/program", pipe, false));
		} finally {
			office.destroyForcibly();
		}
	}
}
