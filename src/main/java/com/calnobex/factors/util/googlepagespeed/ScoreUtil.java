package com.calnobex.factors.util.googlepagespeed;

/** Reads page speed scores (0 to 1) as good (0.9 and up), needing improvement (0.5 and up) or poor. */
public final class ScoreUtil {
    private static final float GOOD_SCORE = 0.9f;
    private static final float AVERAGE_SCORE = 0.5f;

    private ScoreUtil() {
    }

    /** The first value for a good score, the second for one needing improvement, the third for a poor one. */
    public static <T> T selectScoreResult(Float score, T good, T average, T poor) {
        if (score >= GOOD_SCORE) {
            return good;
        }
        return score >= AVERAGE_SCORE ? average : poor;
    }

    /** As {@link #selectScoreResult(Float, Object, Object, Object)}, the first value where there is no score. */
    public static <T> T selectScoreResult(Float score, T na, T good, T average, T poor) {
        return score == null ? na : selectScoreResult(score, good, average, poor);
    }

    /** Whether the score is one the service gives: 0 to 1. */
    public static boolean isCorrect(Float score) {
        return score != null && score >= 0 && score <= 1;
    }
}
