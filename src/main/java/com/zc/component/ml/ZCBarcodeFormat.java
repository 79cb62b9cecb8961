package com.zc.component.ml;

/**
 * This class holds the barcode formats that a scan can be limited to
 */
public enum ZCBarcodeFormat
{
	/**
	 * The lowercase value, not the constant name, is what is sent.
	 */
	QRCODE("qrcode"),
	CODE128("code128"),
	EAN13("ean13");

	/**
	 * The value sent as the "format" post parameter.
	 */
	String format;

	ZCBarcodeFormat(String format)
	{
		this.format=format;
	}

	public String getFormat() {
		return format;
	}
}
