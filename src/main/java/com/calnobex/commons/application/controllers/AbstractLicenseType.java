/*
 * Models an edition as a named set of allowed operations, a License value and an optional parent
 * edition. isAllowed walks from this edition through each parent in turn, so an edition allows
 * what it lists plus everything its ancestors list. The Operation constants are the shared keys
 * that the editions' operation arrays hold and that isAllowed looks up.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * An edition built on another: it allows its own operations and all those of its parent.
 */
public abstract class AbstractLicenseType extends LicenseType {

    /**
     * Shared operations, each named by a StringKey of its label, for subclasses to list in the
     * array they pass to the constructor.
     */
    public static final Operation LOAD_PROJECT = new Operation(new StringKey("Load project"));
    public static final Operation LOAD_SPS_CLOUD_PROJECT = new Operation(new StringKey("Load project from cloud"));
    public static final Operation SAVE_PROJECT = new Operation(new StringKey("Save project"));
    public static final Operation QUICK_SAVE = new Operation(new StringKey("Quick save"));
    public static final Operation COPY_AS_TEXT = new Operation(new StringKey("Copy as text"));
    public static final Operation GOOGLE_SEARCH_ENGINES = new Operation(new StringKey("Google search engines"));
    public static final Operation SCHEDULER = new Operation(new StringKey("Scheduler"));
    public static final Operation SHOW_FULL_REPORT_DATA = new Operation(new StringKey("Full report data"));
    public static final Operation PAGE_REPORT_DATA = new Operation(new StringKey("Page report data"));
    public static final Operation PRINT_REPORT_WITH_WATERMARKS = new Operation(new StringKey("Print report with watermarks"));
    public static final Operation PRINT_REPORT = new Operation(new StringKey("Print report"));
    public static final Operation PUBLISH_REPORT = new Operation(new StringKey("Publish report"));
    public static final Operation SHARE_REPORT = new Operation(new StringKey("Share report"));
    public static final Operation EXPORT = new Operation(new StringKey("Export"));
    public static final Operation EXPORT_PDF = new Operation(new StringKey("Export to PDF"));
    public static final Operation EXPORT_LOCALIZATION = new Operation(new StringKey("Export localization"));
    public static final Operation EXPORT_DOMAIN_OVERVIEW = new Operation(new StringKey("Export domain overview"));
    public static final Operation ANTIBAN_SOLUTION = new Operation(new StringKey("Anti-ban solution"));
    public static final Operation SPS_CLOUD = new Operation(new StringKey("Cloud"));
    public static final Operation SAVE_SPS_CLOUD_PROJECT = new Operation(new StringKey("Save project to cloud"));

    private final String type;
    /**
     * Null for a root edition, which is where the walk in isAllowed ends.
     */
    private final AbstractLicenseType parent;
    private final Set<Operation> operations;
    private final License license;

    protected AbstractLicenseType(String type, AbstractLicenseType parent, Operation[] operations, License license) {
        this.type = type;
        this.parent = parent;
        // The array is copied into a set, so duplicate entries collapse and later changes to the
        // array do not reach the edition.
        this.operations = new HashSet<>(Arrays.asList(operations));
        this.license = license;
    }

    /** @return the fullest edition, the one buy links point to */
    protected abstract AbstractLicenseType getMajorLicenseType();

    @Override
    public boolean isAllowed(Operation operation) {
        // For example, an edition listing EXPORT_PDF whose parent lists SAVE_PROJECT allows both,
        // while an operation listed by neither returns false once the walk reaches the root's null
        // parent. Parent chains must end in null, because a cycle would keep this loop running.
        for (AbstractLicenseType licenseType = this; licenseType != null; licenseType = licenseType.parent) {
            if (licenseType.operations.contains(operation)) {
                return true;
            }
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public AbstractLicenseType getParent() {
        return parent;
    }

    public License getLicense() {
        return license;
    }
}
