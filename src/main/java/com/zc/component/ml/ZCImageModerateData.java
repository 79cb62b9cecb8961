/*
 * Jackson maps an image moderation answer onto this class: the verdict, its confidence and a map
 * from category name to probability, such as "racy" to 0.9 in the test.
 */
package com.zc.component.ml;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ZCImageModerateData
{
    /**
     * "safe_to_use" or "unsafe_to_use".
     */
    @JsonProperty("prediction")
    private String prediction;
    @JsonProperty("confidence")
    private Double confidence;
    @JsonProperty("probability")
    private Map<String, Double> probability;

    public String getPrediction() {
        return prediction;
    }

    public Double getConfidence() {
        return confidence;
    }

    public Map<String, Double> getProbability() {
        return probability;
    }
}
