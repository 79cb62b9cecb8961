/*
 * The decoded barcode text, mapped by Jackson from "content".
 */
package com.zc.component.ml;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ZCBarcodeData
{
    @JsonProperty("content")
    private String content;

    public String getContent() {
        return content;
    }
}
