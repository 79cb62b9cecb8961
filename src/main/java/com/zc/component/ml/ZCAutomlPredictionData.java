package com.zc.component.ml;

import java.util.Map;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A regression model answers a value; a classification model the share of each class.
 */
public class ZCAutomlPredictionData
{
    /**
     * Fields absent from the answer stay null, so a classification answer leaves this null.
     */
    @JsonProperty("regression_result")
    private Double regressionResult;
    @JsonProperty("classification_result")
    private Map<String, Double> classificationResult;

    public Double getRegressionResult() {
        return regressionResult;
    }

    public Map<String, Double> getClassificationResult() {
        return classificationResult;
    }
}
