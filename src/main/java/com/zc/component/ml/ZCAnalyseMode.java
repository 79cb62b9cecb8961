package com.zc.component.ml;

/**
 * This class holds the analyse modes of face analytics and image moderation
 */
public enum ZCAnalyseMode
{
	BASIC("basic"),
	/**
	 * The lowercase value, not the constant name, is what is sent.
	 */
	MODERATE("moderate"),
	ADVANCED("advanced");

	/**
	 * The value sent as the "mode" post parameter.
	 */
	String mode;

	ZCAnalyseMode(String mode)
	{
		this.mode=mode;
	}

	public String getMode() {
		return mode;
	}
}
