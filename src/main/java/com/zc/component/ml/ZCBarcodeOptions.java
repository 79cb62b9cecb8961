package com.zc.component.ml;

/**
 * This class holds the barcode format to look for
 */
public class ZCBarcodeOptions
{
	/**
	 * Starts null; setters return this so calls chain.
	 */
	private ZCBarcodeFormat format;

	public ZCBarcodeFormat getFormat() {
		return format;
	}

	public ZCBarcodeOptions setFormat(ZCBarcodeFormat format) {
		this.format = format;
		return this;
	}

	private ZCBarcodeOptions() {
	}

	public static ZCBarcodeOptions getInstance(){
		return new ZCBarcodeOptions();
	}
}
