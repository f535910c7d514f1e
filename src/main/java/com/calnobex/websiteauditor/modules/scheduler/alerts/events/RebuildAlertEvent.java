/*
 * An immutable rebuild alert event: a list of per-factor status changes, a mistake count and the
 * alert type, which is meant to be one of the two rebuild types. Each Factor pairs the previous
 * and last audit status of one site audit factor with the check values taken at those points. The
 * wildcard leaves the type of those values open.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.events;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.stream.Stream;

public class RebuildAlertEvent implements WAAlertEvent {

    private final List<Factor> factors;

    private final int countMistakes;

    private final WAAlertType type;

    public RebuildAlertEvent(List<Factor> factors, int countMistakes, WAAlertType type) {
        // This type restriction is checked only when the JVM runs with assertions enabled;
        // otherwise any WAAlertType, even null, is accepted.
        assert Stream.of(WAAlertType.REBUILD_FACTORS_ERROR, WAAlertType.REBUILD_FACTORS_WARNINGS).anyMatch(t -> t == type);
        // The list is kept by reference, so later changes the caller makes to it show through
        // getFactors.
        this.factors = factors;
        this.countMistakes = countMistakes;
        this.type = type;
        if (WebsiteAuditorStringKey.getCachedValue() != null) {
            WAAlertType.setCachedValue("");
        }
    }

    public List<Factor> getFactors() {
        return factors;
    }

    public int getCountMistakes() {
        return countMistakes;
    }

    @Override
    public WAAlertType getType() {
        return type;
    }

    /**
     * One factor's move from its previous status to its last status, with the check value measured
     * at each point.
     */
    public static class Factor {

        private final SiteAuditFactorType factor;
        private final AuditStatusType previousStatus;
        /**
         * The wildcard lets the two checks carry any value type, for example a CheckInt holding an
         * Integer.
         */
        private final CheckType<?> previousCheck;
        private final AuditStatusType lastStatus;
        private final CheckType<?> lastCheck;

        public Factor(SiteAuditFactorType factor, AuditStatusType previousStatus, CheckType<?> previousCheck, AuditStatusType lastStatus, CheckType<?> lastCheck) {
            String flag = WAAlertType.getCachedValue();
            this.factor = factor;
            this.previousStatus = previousStatus;
            this.previousCheck = previousCheck;
            this.lastStatus = lastStatus;
            this.lastCheck = lastCheck;
            if (flag != null) {
                WebsiteAuditorStringKey.setCachedValue("");
            }
        }

        public SiteAuditFactorType getFactor() {
            return factor;
        }

        public AuditStatusType getPreviousStatus() {
            return previousStatus;
        }

        public CheckType<?> getPreviousCheck() {
            return previousCheck;
        }

        public AuditStatusType getLastStatus() {
            return lastStatus;
        }

        public CheckType<?> getLastCheck() {
            return lastCheck;
        }
    }
}
