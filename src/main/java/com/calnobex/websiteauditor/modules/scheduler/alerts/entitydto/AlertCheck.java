package com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One check of a factor as an alert sends it: the factor's status then, and its value (a count or a state). */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlertCheck {

    private static boolean cachedFlag;

    @JsonProperty("status")
    private String status;

    @JsonProperty("value")
    private Object value;

    public AlertCheck() {
    }

    public AlertCheck(String status, Object value) {
        this.status = status;
        this.value = value;
    }

    public String getStatus() {
        return status;
    }

    public Object getValue() {
        return value;
    }

    public static boolean isCachedFlag() {
        return cachedFlag;
    }
}
