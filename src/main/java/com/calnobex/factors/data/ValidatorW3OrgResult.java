/*
 * Holds one markup validation verdict; ValidatorCSSW3OrgResult sums these per style sheet, and the
 * ValidatorResult default compareTo orders them by errorCount, then warningCount, ignoring the
 * title.
 */
package com.calnobex.factors.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * What the W3C markup validator found for a page: its verdict and the numbers of errors and warnings
 * (-2 each where the page could not be checked).
 */
public class ValidatorW3OrgResult implements Serializable, ValidatorResult<ValidatorW3OrgResult> {
    private static final long serialVersionUID = 1L;

    public static final String VALID_STATUS = "Valid";

    private String title;
    private int errorCount;
    private int warningCount;

    private ValidatorW3OrgResult() {
    }

    public ValidatorW3OrgResult(String title, int errorCount, int warningCount) {
        this.title = title;
        this.errorCount = errorCount;
        this.warningCount = warningCount;
    }

    public String getTitle() {
        return title;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getWarningCount() {
        return warningCount;
    }

    @Override
    public boolean equals(Object o) {
        // Requiring the exact same class keeps equals symmetric: a subclass instance never equals
        // a base one, whatever its fields.
        if (!(o instanceof ValidatorW3OrgResult) || o.getClass() != getClass()) {
            return false;
        }
        ValidatorW3OrgResult that = (ValidatorW3OrgResult) o;
        // Objects.equals lets a null title, as the private constructor leaves it, match another
        // null title.
        return errorCount == that.errorCount && warningCount == that.warningCount && Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, errorCount, warningCount);
    }
}
