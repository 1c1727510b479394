package com.ibm.symphony.javaapi.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The office core reports errors as "NNNN:text"; every API call turns them into SymphonyException.
 */
public class ExceptionUtilTest
{
	@Test
	public void officeErrorKeepsItsCode()
	{
		com.sun.star.uno.RuntimeException office = new com.sun.star.uno.RuntimeException("4001:File is not found");
		SymphonyException e = ExceptionUtil.creatSymphonyException(office);
		assertEquals(4001, e.getErrorCode());
		assertEquals("4001:File is not found", e.getMessage());
		assertSame(office, e.getCause());

		// a message without a code is an unknown error
		assertEquals(4000, ExceptionUtil.creatSymphonyException(new Exception("disposed")).getErrorCode());
	}
}
