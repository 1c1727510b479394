/*
 * Builds HelpRunnable objects from office help URLs and reads back, by reflection, the private
 * fileName their constructor derives. It checks three cases: text pages, per-module start URLs and
 * any other URL.
 */
package com.ibm.symphony.help;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The page of the help bundle that an office help URL maps to.
 */
public class HelpRunnableTest {

	private static String page(String helpURL) throws Exception {
		Field fileName = HelpRunnable.class.getDeclaredField("fileName");
		fileName.setAccessible(true);
		return (String) fileName.get(new HelpRunnable(helpURL));
	}

	@Test
	public void textPagesKeepTheirPathAsHtml() throws Exception {
		// The scheme and module host are dropped, ".xhp" becomes ".html" and the query string is
		// kept.
		assertEquals("text/swriter/guide/insert_graphic.html?Language=en-US&System=UNIX",
				page("vnd.sun.star.help://swriter/text/swriter/guide/insert_graphic.xhp?Language=en-US&System=UNIX"));
	}

	@Test
	public void startURLsOpenTheirModulesStartPage() throws Exception {
		// For start URLs the query is dropped. sbasic and sdraw map to pages outside the
		// text/<module>/main0000.html pattern.
		assertEquals("text/swriter/main0000.html", page("vnd.sun.star.help://swriter/start?Language=en-US"));
		assertEquals("text/scalc/main0000.html", page("vnd.sun.star.help://scalc/start"));
		assertEquals("text/simpress/main0000.html", page("vnd.sun.star.help://simpress/start"));
		assertEquals("text/schart/main0000.html", page("vnd.sun.star.help://schart/start"));
		assertEquals("text/sbasic/shared/main0601.html", page("vnd.sun.star.help://sbasic/start"));
		assertEquals("text/shared/guide/main.html", page("vnd.sun.star.help://sdraw/start"));
	}

	@Test
	public void otherURLsOpenTheMainPage() throws Exception {
		// A path that is neither a text page nor start falls back to text/main.html.
		assertEquals("text/main.html", page("vnd.sun.star.help://swriter/12345?Language=en-US"));
	}
}
