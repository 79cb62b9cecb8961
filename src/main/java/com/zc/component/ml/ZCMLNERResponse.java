/*
 * Jackson maps one named entity onto this class: its text, type and character span. In the test,
 * "Paris" in "We go to Paris" has start 9 and end 14, and substring(9, 14) gives the entity.
 */
package com.zc.component.ml;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entity found in the text; endIndex is exclusive.
 */
public class ZCMLNERResponse
{
    @JsonProperty("entity")
    private String entity;
    @JsonProperty("entity_type")
    private String entityType;
    @JsonProperty("start_index")
    private Integer startIndex;
    @JsonProperty("end_index")
    private Integer endIndex;

    public String getEntity() {
        return entity;
    }

    public String getEntityType() {
        return entityType;
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public Integer getEndIndex() {
        return endIndex;
    }
}
