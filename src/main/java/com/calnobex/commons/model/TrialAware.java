package com.calnobex.commons.model;

/**
 * A row whose data the current edition may not show in full: a trial row is shown with the
 * licence description in place of its data.
 */
public interface TrialAware {

    boolean isTrial();
}
