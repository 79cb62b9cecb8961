package com.zc.common.helpers;

import java.util.List;

import com.fasterxml.jackson.databind.util.StdConverter;
import com.zc.component.ml.ZCCoordinates;
import com.zc.component.ml.ZCObjectPoints;

/**
 * Turns "co_ordinates" [x1, y1, x2, y2] into the top-left and the bottom-right corner.
 */
public class JsonArrayToObjectPointsConverter extends StdConverter<List<Integer>, ZCObjectPoints> {

    @Override
    public ZCObjectPoints convert(List<Integer> points) {
        // [10, 20, 110, 220] gives (10, 20) and (110, 220); fewer than four values throw, extra
        // ones are ignored.
        return ZCObjectPoints.getInstance(ZCCoordinates.getInstance(points.get(0), points.get(1)),
                ZCCoordinates.getInstance(points.get(2), points.get(3)));
    }
}
