package com.valberen.dietplan.common.util;

/**
 * Thrown by DecimalRounder for a value that has no decimal form (NaN or infinite).
 */
public class RoundingException extends Exception {

    public RoundingException(String message, Throwable cause) {
        super(message, cause);
    }
}
