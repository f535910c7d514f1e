package com.calnobex.websiteauditor.util.auditor;

import com.calnobex.commons.util.Logger;

import java.io.IOException;

/** A check of one factor of a page or a domain, made from what the page or the site answers. */
public abstract class FactorCheck {
    public static int controlFlag;
    public static int counter;
    public static int menuBarFlag;
    public static int checkCounter;
    public static int loopFlag;
    public static int loopBreakFlag;

    public abstract CheckResult check(Logger logger) throws IOException, InterruptedException;

    /** What a check found: the value it measured and whether the factor passes with it. */
    public static class CheckResult {
        private final Object value;
        private final boolean passed;

        protected CheckResult(Object value, boolean passed) {
            this.value = value;
            this.passed = passed;
        }

        public Object getValue() {
            return value;
        }

        public boolean isPassed() {
            return passed;
        }
    }
}
