/*
 * One line of OCR text and its words, filled within the package.
 */
package com.zc.component.ml;

public class ZCLine
{
	String text;
	String[] words;

	public String getText() {
		return text;
	}

	public String[] getWords() {
		return words;
	}
}
