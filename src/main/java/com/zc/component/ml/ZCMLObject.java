package com.zc.component.ml;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A detected object whose "co_ordinates" stay the plain list [x1, y1, x2, y2].
 */
public class ZCMLObject
{
    @JsonProperty("object_type")
    private String objectType;
    /**
     * Kept as sent, unlike ZCObjectDetectionData, which gives the corners.
     */
    @JsonProperty("co_ordinates")
    private List<Integer> coordinates;
    @JsonProperty("confidence")
    private Double confidence;

    public String getObjectType() {
        return objectType;
    }

    public List<Integer> getCoordinates() {
        return coordinates;
    }

    public Double getConfidence() {
        return confidence;
    }
}
