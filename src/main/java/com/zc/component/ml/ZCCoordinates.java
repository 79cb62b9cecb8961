package com.zc.component.ml;

/**
 * The x and y of one corner of a box, in pixels.
 */
public class ZCCoordinates {

    private Integer x;
    private Integer y;

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }

    /**
     * No setters; a corner is fixed once made.
     */
    private ZCCoordinates(Integer x, Integer y) {
        this.x = x;
        this.y = y;
    }

    public static ZCCoordinates getInstance(Integer x, Integer y){
        return new ZCCoordinates(x,y);
    }
}
