package com.valberen.dietplan.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A value and its number of decimal places. convertTo rounds the value half-up to another number
 * of places, e.g. 2.675 to 2 places gives 2.68.
 */
public class DecimalRounder {

    public double value;
    public int scale;

    public DecimalRounder(double value, int scale) {
        this.value = value;
        this.scale = scale;
    }

    public void convertTo(int newScale) throws RoundingException {
        try {
            value = BigDecimal.valueOf(value).setScale(newScale, RoundingMode.HALF_UP).doubleValue();
            scale = newScale;
        } catch (NumberFormatException e) {
            throw new RoundingException("Cannot round " + value, e);
        }
    }
}
