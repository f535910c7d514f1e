package com.calnobex.commons.application.data;

/**
 * A record that the edition's limits may mark as trial: its data is shown only in a paid edition.
 */
public interface TrialRecordBean {

    boolean isTrialRecord();
}
