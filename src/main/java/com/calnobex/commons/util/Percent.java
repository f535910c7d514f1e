package com.calnobex.commons.util;

/** A count with its share of a whole, in percent; ordered by the share, then by the count. */
public class Percent implements Comparable<Percent> {

    private final int count;
    private final double value;

    public Percent(int count, double value) {
        this.count = count;
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    /** @return the share in whole percent (rounded) */
    public int getValue() {
        return (int) Math.round(value);
    }

    public double getDoubleValue() {
        return value;
    }

    @Override
    public int compareTo(Percent other) {
        int result = Double.compare(value, other.value);
        return result != 0 ? result : Integer.compare(count, other.count);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Percent && ((Percent) o).count == count && Double.compare(((Percent) o).value, value) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * count + Double.hashCode(value);
    }

    @Override
    public String toString() {
        return count + " (" + getValue() + "%)";
    }
}
