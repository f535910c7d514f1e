package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.modules.license.analytics.UtmFeature;
import com.calnobex.commons.application.modules.license.analytics.UtmTerm;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * An edition of the program: the operations it allows. The edition in force is set once the licence is read
 * ({@link #setLicenseType}) and read through {@link #getLicenseType()}.
 */
public abstract class LicenseType {

    private static volatile LicenseType current;

    /** An operation that an edition may allow. */
    public static class Operation {
        private final StringKey description;
        private final UtmFeature feature;
        private final UtmTerm term;

        protected Operation(StringKey description, UtmFeature feature, UtmTerm term) {
            this.description = description;
            this.feature = feature;
            this.term = term;
        }

        public Operation(StringKey description) {
            this(description, null, null);
        }

        public StringKey getDescription() {
            return description;
        }

        public UtmFeature getFeature() {
            return feature;
        }

        public UtmTerm getTerm() {
            return term;
        }
    }

    public abstract boolean isAllowed(Operation operation);

    public static LicenseType getLicenseType() {
        return current;
    }

    public static void setLicenseType(LicenseType licenseType) {
        current = licenseType;
    }

    /** @return whether the program runs with its extra test features on (a system property, off by default) */
    public static boolean isExtraTestOn() {
        return Boolean.getBoolean("extraTest");
    }
}
