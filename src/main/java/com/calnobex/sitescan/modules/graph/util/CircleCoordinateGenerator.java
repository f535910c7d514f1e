package com.calnobex.sitescan.modules.graph.util;

public class CircleCoordinateGenerator {
    private int index;
    private float centerX;
    private float centerY;
    private final float radius;
    private double angleStep;
    private double startAngle;

    /**
     * Generator points on circle with specified radius and center.
     * Generator iterates around circle with step {@link #angleStep}
     * @param startAngle def start point
     * @param centerX center of circle x coordinate
     * @param centerY center of circle y coordinate
     * @param defaultRadius default radius of circle
     * @param singleChildRadius radius what use if circle has 1 point
     * @param pointsCount count of points, what we place on circle
     */
    public CircleCoordinateGenerator(double startAngle, float centerX, float centerY, float defaultRadius, float singleChildRadius, int pointsCount) {
        this.startAngle = startAngle;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = pointsCount == 1 ? singleChildRadius : defaultRadius;
        this.angleStep = 2 * Math.PI / (pointsCount + 1);
    }

    /**
     * Shift generator to next step around circle.<br>
     * If after create of generator - calculate point, we get start point of circle.<br>
     * if after 2 * PI / {@link #angleStep} call of {@link #next()} - we get same point (but round off error increase)
     */
    public void next() {
        ++index;
    }

    /**
     * Get generated x coordinate for current state.
     * @return point calculated if by formule <br><br>
     * {@code centerX + radius * cos(angle)}<br><br>
     * here angle calculated with formule:<br> <br>
     * {@code index * angleStep + startAngle(def)}<br>
     */
    public float getX() {
        return centerX + (float) (radius * Math.cos(getAngle()));
    }

    /**
     * Get generated y coordinate for current state.
     * @return point calculated if by formule <br><br>
     * {@code centerY + radius * sin(angle)}<br><br>
     * here angle calculated with formule:<br> <br>
     * {@code index * angleStep + startAngle(def)}<br>
     */
    public float getY() {
        return centerY + (float) (radius * Math.sin(getAngle()));
    }

    /**
     * Get current angle on circle.
     * @return angle calculated with formule:<br><br>
     * {@code index * angleStep + startAngle(def)}<br>
     */
    public double getAngle() {
        return startAngle + index * angleStep;
    }
}
