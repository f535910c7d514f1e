package com.calnobex.factors.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * What the W3C CSS validator found for the style sheets of a page: its verdict and one result per
 * style sheet; the counts are the sums over them.
 */
public class ValidatorCSSW3OrgResult implements Serializable, ValidatorResult<ValidatorCSSW3OrgResult> {
    private static final long serialVersionUID = 1L;

    public static final ValidatorCSSW3OrgResult NA = new ValidatorCSSW3OrgResult("n/a");

    private String status;
    private final List<ValidatorW3OrgResult> results = new ArrayList<>();

    private ValidatorCSSW3OrgResult() {
    }

    public ValidatorCSSW3OrgResult(String status) {
        this.status = status;
    }

    /** The status, as the other validation results call it. */
    @Override
    public String getTitle() {
        return getStatus();
    }

    public String getStatus() {
        return status;
    }

    public void add(ValidatorW3OrgResult result) {
        results.add(result);
    }

    public int getErrorCount() {
        int count = 0;
        for (ValidatorW3OrgResult result : results) {
            count += result.getErrorCount();
        }
        return count;
    }

    public int getWarningCount() {
        int count = 0;
        for (ValidatorW3OrgResult result : results) {
            count += result.getWarningCount();
        }
        return count;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValidatorCSSW3OrgResult && Objects.equals(status, ((ValidatorCSSW3OrgResult) o).status)
                && results.equals(((ValidatorCSSW3OrgResult) o).results);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, results);
    }
}
