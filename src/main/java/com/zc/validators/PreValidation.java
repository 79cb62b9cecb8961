package com.zc.validators;

public class PreValidation
{
	/**
	 * Throws NullPointerException with the given message when the value is null.
	 */
	public static void checkNotNull(Object value, String message) {
		if(value==null){
			throw new NullPointerException(message);
		}
	}

	/**
	 * Throws when the condition holds: callers pass the faulty state, such as !file.exists().
	 */
	public static void checkArgument(boolean condition, String message) {
		if(condition){
			throw new IllegalArgumentException(message);
		}
	}
}
