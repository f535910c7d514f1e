package com.calnobex.commons.application.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;

import java.util.Collection;

/**
 * Applies the edition in force to a project's records: in a trial of an edition, part of the records are hidden as
 * trial records ({@link #hideTrialRecords}); the program says how. The program creates it where it starts and hands
 * it the records of each project it opens.
 *
 * @param <T> the kind of record the edition limits
 */
public abstract class LicenseChangedFieldModifiedListener<T extends TrialRecordBean> {

    private final ApplicationControllerImpl controller;

    protected LicenseChangedFieldModifiedListener(ApplicationControllerImpl controller) {
        this.controller = controller;
    }

    /** Hides part of the records as trial records where the edition in force is a trial. */
    public void licenseChanged(Collection<T> records) {
        if (controller.getTrialManager().isTrial()) {
            hideTrialRecords(records);
        }
    }

    protected abstract void hideTrialRecords(Collection<T> collection);
}
