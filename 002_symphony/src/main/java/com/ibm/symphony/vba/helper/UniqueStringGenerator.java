package com.ibm.symphony.vba.helper;

/**
 * Generates the Unique String when needed.
 * Used generally for uniquely identifying the items.
 *
 */
public class UniqueStringGenerator {

	/**
	 * Value of the counter after which it wraps back to zero.
	 */
	private static final int MAX_GENERATE_COUNT = 99999;
	
	
	/**
	 * Basic constructor.
	 * Made private so that the class is not instantiated.
	 */
	private UniqueStringGenerator() {
	}
	
	
	/**
	 * Generates a unique strings when needed.  This is generally used for the contexts
	 * that generate and use the strings within the context only.
	 * @return		The Unique String that we have generated.
	 */
	public static synchronized String getUniqueString() {
		// The counter runs from 0 to 99999 and then restarts at zero, so the suffix never exceeds
		// five digits.
		if (generateCount > MAX_GENERATE_COUNT) {
			generateCount = 0;
		}
		
		String strTime = Long.toString(System.currentTimeMillis());
		// The count is appended without padding: time 5000 and count 42 give "500042".
		strTime += Integer.toString(generateCount);
		generateCount++;
		
		return strTime;
	}
	
	
	/**
	 * Number of times that we have interacted with the method 'getUniqueString()'
	 * since the counter last wrapped.
	 */
	private static int generateCount = 0;
}
