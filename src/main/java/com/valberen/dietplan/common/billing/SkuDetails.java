package com.valberen.dietplan.common.billing;

/**
 * A product the store offers.
 */
public class SkuDetails {
}
