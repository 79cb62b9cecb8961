package com.zc.component.ml;

/**
 * This class holds the text whose named entities are asked for
 */
public class ZCMLNERDetails
{
	/**
	 * Set from within this package; a null text makes getNER throw NullPointerException.
	 */
	String text;

	private ZCMLNERDetails() {
	}

	public static ZCMLNERDetails getInstance(){
		return new ZCMLNERDetails();
	}
}
