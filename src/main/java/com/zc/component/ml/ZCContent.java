package com.zc.component.ml;

import java.util.List;

/**
 * The text read by OCR, split by ZCMLProcessor into paragraphs, and the server's
 * confidence when it sends one.
 */
public class ZCContent
{
	/**
	 * Package-private, set within this package; with no text in the answer the text fields stay
	 * null.
	 */
	String text;
	List<String> textParagraphs;
	List<ZCParagraph> paragraphs;
	private Double confidence;

	public String getText() {
		return text;
	}

	public List<String> getTextParagraphs() {
		return textParagraphs;
	}

	public List<ZCParagraph> getParagraphs() {
		return paragraphs;
	}

	public Double getConfidence() {
		return confidence;
	}

	public void setConfidence(Double confidence) {
		this.confidence = confidence;
	}
}
