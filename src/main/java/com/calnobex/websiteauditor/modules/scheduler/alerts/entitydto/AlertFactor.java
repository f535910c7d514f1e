/*
 * A Jackson-mapped record of one alert factor: its name plus the previous and last check, each
 * written under the JSON key given by its annotation.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops any null field from the written JSON, so a factor without a previous check has no
 * previousCheck key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertFactor {

    @JsonProperty("name")
    private AlertFactorDtoType name;

    @JsonProperty("previousCheck")
    private AlertCheck previousCheck;

    @JsonProperty("lastCheck")
    private AlertCheck lastCheck;

    /**
     * The no-argument constructor lets Jackson create the object before it fills the annotated
     * private fields.
     */
    public AlertFactor() {
    }

    public AlertFactor(AlertFactorDtoType name, AlertCheck previousCheck, AlertCheck lastCheck) {
        boolean flag = AlertCheck.isCachedFlag();
        this.name = name;
        this.previousCheck = previousCheck;
        this.lastCheck = lastCheck;
        if (!flag) {
            WebsiteAuditorStringKey.setCachedValue("");
        }
    }

    public AlertFactorDtoType getName() {
        return name;
    }


    public AlertCheck getPreviousCheck() {
        return previousCheck;
    }

    public AlertCheck getLastCheck() {
        return lastCheck;
    }
}
