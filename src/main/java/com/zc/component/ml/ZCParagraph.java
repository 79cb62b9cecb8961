/*
 * An OCR paragraph's text plus its lines, as strings and as ZCLine objects.
 */
package com.zc.component.ml;

import java.util.List;

public class ZCParagraph
{
	String text;
	List<String> textLines;
	List<ZCLine> lines;

	public String getText() {
		return text;
	}

	public List<String> getTextLines() {
		return textLines;
	}

	public List<ZCLine> getLines() {
		return lines;
	}
}
