package com.zc.api;

public class APIConstants
{
	/**
	 * The HTTP method of a request; its name is the method sent.
	 */
	public enum RequestMethod
	{
		/**
		 * Only POST exists; name() is passed to OkHttp as the method.
		 */
		POST
	}
}
