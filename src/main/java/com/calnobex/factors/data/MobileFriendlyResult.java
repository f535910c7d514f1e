package com.calnobex.factors.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether a page (or the site's home page) is mobile friendly; n/a where the check gave no answer.
 */
public class MobileFriendlyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean mobileFriendly;
    private boolean na;
    private List<MobileFriendlyIssues> issues = new ArrayList<>();

    private MobileFriendlyResult() {
    }

    public MobileFriendlyResult(boolean mobileFriendly) {
        this.mobileFriendly = mobileFriendly;
    }

    public MobileFriendlyResult(boolean mobileFriendly, List<MobileFriendlyIssues> issues) {
        this.mobileFriendly = mobileFriendly;
        this.issues = new ArrayList<>(issues);
    }

    public static MobileFriendlyResult createNa() {
        MobileFriendlyResult result = new MobileFriendlyResult();
        result.na = true;
        return result;
    }

    public boolean isMobileFriendly() {
        return mobileFriendly;
    }

    public boolean isNa() {
        return na;
    }

    /** @return the problems the check found (none where the page is mobile friendly) */
    public List<MobileFriendlyIssues> getIssues() {
        return issues == null ? new ArrayList<>() : issues;
    }
}
