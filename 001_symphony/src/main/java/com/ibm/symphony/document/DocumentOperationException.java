/*
 * Checked exception for failed document operations; the two-argument constructor also records the
 * underlying cause.
 */
package com.ibm.symphony.document;

public class DocumentOperationException extends Exception {
	private static final long serialVersionUID = 3756375548434667320L;

	public DocumentOperationException(String messgae) {
		super(messgae);
	}

	public DocumentOperationException(String messgae, Throwable throwable) {
		super(messgae);
		initCause(throwable);
	}

}
