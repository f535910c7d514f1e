package com.calnobex.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Rounding and random numbers.
 */
public final class MathUtil {

    private MathUtil() {
    }

    /**
     * @return the value rounded half up to the given number of decimals
     */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @return the part's share of the total in percent (to two decimals), 0 where the total is 0
     */
    public static double getPercent100(long total, long part) {
        return total == 0 ? 0 : round(100.0 * part / total, 2);
    }

    /**
     * @return a random whole number from min to max, both included
     */
    public static int random(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
