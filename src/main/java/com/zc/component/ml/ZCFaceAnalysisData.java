/*
 * Jackson maps a face analytics answer onto this class: the face count and one ZCFace per face
 * found. Each face's "co_ordinates" list passes through JsonArrayToObjectPointsConverter, so
 * getFacePoints gives corner objects, not the raw list; [1, 2, 3, 4] becomes top-left (1, 2) and
 * bottom-right (3, 4).
 */
package com.zc.component.ml;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zc.common.helpers.JsonArrayToObjectPointsConverter;

public class ZCFaceAnalysisData
{
    /**
     * Taken as the server sends it; it is never checked against the size of faces.
     */
    @JsonProperty("faces_count")
    private Integer facesCount;
    @JsonProperty("faces")
    private List<ZCFace> faces;

    public Integer getFacesCount() {
        return facesCount;
    }

    public List<ZCFace> getFaces() {
        return faces;
    }

    /**
     * One face; age, emotion and gender are there only when they were asked for.
     */
    public static class ZCFace
    {
        @JsonProperty("confidence")
        private Double confidence;
        /**
         * The converter reads indexes 0 to 3, so a list with fewer than four numbers fails inside
         * its get calls.
         */
        @JsonProperty("co_ordinates")
        @JsonDeserialize(converter = JsonArrayToObjectPointsConverter.class)
        private ZCObjectPoints facePoints;
        @JsonProperty("age")
        private String age;
        @JsonProperty("emotion")
        private String emotion;
        @JsonProperty("gender")
        private String gender;

        public Double getConfidence() {
            return confidence;
        }

        public ZCObjectPoints getFacePoints() {
            return facePoints;
        }

        public String getAge() {
            return age;
        }

        public String getEmotion() {
            return emotion;
        }

        public String getGender() {
            return gender;
        }
    }
}
