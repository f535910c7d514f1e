package com.calnobex.commons.application.modules.license;

/** Tells whether the account's live-data plan (a paid subscription) has run out or is missing. */
public interface LivePlanProvider {
    boolean isLivePlanExpired();
}
