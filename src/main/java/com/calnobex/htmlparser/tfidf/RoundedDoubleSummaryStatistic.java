package com.calnobex.htmlparser.tfidf;

import java.io.Serializable;

/**
 * The count, minimum, maximum and average of values (TF-IDF scores of a term over pages), rounded to the
 * precision shown; 0 for each where there is no value.
 */
public class RoundedDoubleSummaryStatistic implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final double PRECISION = 10000.0;

    private long count;
    private double sum;
    private double min = Double.POSITIVE_INFINITY;
    private double max = Double.NEGATIVE_INFINITY;

    public void accept(double value) {
        count++;
        sum += value;
        min = Math.min(min, value);
        max = Math.max(max, value);
    }

    public long getCount() {
        return count;
    }

    public double getSum() {
        return round(sum);
    }

    public double getMin() {
        return count == 0 ? 0 : round(min);
    }

    public double getMax() {
        return count == 0 ? 0 : round(max);
    }

    public double getAverage() {
        return count == 0 ? 0 : round(sum / count);
    }

    private static double round(double value) {
        return Math.round(value * PRECISION) / PRECISION;
    }

    @Override
    public String toString() {
        return "min=" + getMin() + ", avg=" + getAverage() + ", max=" + getMax() + ", count=" + count;
    }
}
