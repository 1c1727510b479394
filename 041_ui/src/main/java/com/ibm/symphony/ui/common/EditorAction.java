package com.ibm.symphony.ui.common;

/**
 * <p>
 * This class is a simple data transfer object, it is used to send the action's
 * event type to editors.
 * </p>
 * 
 */
public final class EditorAction {

	/** save event type*/
	public static final int Save = 1;
		
	/** saveAs event type*/	
	public static final int SaveAs = 2;
	
	/** saveTo event type*/
	public static final int SaveTo = 3;
	
	/**
	 * <p>
	 * EventType refers to one of the Save, SaveAs, SaveTo operations.
	 * 	1: Save
	 * 	2: Save As...
	 *  3: Save To...
	 * </p> 
	 */
	public int eventType;

	/**
	 * <p>
	 * oldDocument is the document fired before Action occurred.
	 * </p>
	 */
	public Document oldDocument;

	/**
	 * <p>
	 * NewDocument is new Document fired AFTER Action is finished successfully.
	 * </p>
	 * <p>
	 * <b>NOTE: newDocument and oldDocument are not necessarily non-identical!!!</b>
	 * </p>
	 * <p>
	 * Users should clarify the difference between newDocument and oldDocument by comparing
	 * their URIs.
	 * </p>
	 */
	public Document newDocument;
	
}
