package com.calnobex.factors.data;

import java.io.Serializable;

/**
 * Whether a page (or the site's home page) is mobile friendly; n/a where the check gave no answer.
 */
public class MobileFriendlyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean mobileFriendly;
    private boolean na;

    private MobileFriendlyResult() {
    }

    public MobileFriendlyResult(boolean mobileFriendly) {
        this.mobileFriendly = mobileFriendly;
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
}
