package com.valberen.dietplan.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A value; convertTo rounds it half-up to a number of decimal places, e.g. 2.675 to 2 places
 * gives 2.68. The constructor's scale is the value's number of places, which nothing reads.
 */
public class DecimalRounder {

    public double value;

    public DecimalRounder(double value, int scale) {
        this.value = value;
    }

    public void convertTo(int newScale) throws RoundingException {
        try {
            value = BigDecimal.valueOf(value).setScale(newScale, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            throw new RoundingException("Cannot round " + value, e);
        }
    }
}
