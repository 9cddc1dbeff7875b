package com.valberen.dietplan.common.util;

/**
 * Converts a goal's height and weight between the units shown (inches, pounds) and the metric
 * form stored (centimetres, kilograms), to 5 decimal places.
 */
public class UnitConverter {

    private static final double CM_PER_INCH = 2.54;
    private static final double KG_PER_POUND = 0.45359237;

    public static double toStoredHeight(double inches) {
        return AppUtils.multiply2(inches, CM_PER_INCH);
    }

    public static double fromStoredHeight(double centimetres) {
        return AppUtils.divide2(centimetres, CM_PER_INCH);
    }

    public static double toStoredWeight(double pounds) {
        return AppUtils.multiply2(pounds, KG_PER_POUND);
    }

    public static double fromStoredWeight(double kilograms) {
        return AppUtils.divide2(kilograms, KG_PER_POUND);
    }
}
