/*
 * A serializable alert payload that carries a mistake count and the list of factor DTOs behind it.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.entitydto;

import com.calnobex.commons.application.modules.scheduler.alerts.AlertDataEvent;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RebuildAlertDataEvent implements AlertDataEvent {

    /**
     * As a primitive int, countMistakes is always written, even when it is 0, because NON_NULL
     * only skips nulls; factors is left out when null.
     */
    @JsonProperty("countMistakes")
    private int countMistakes;

    @JsonProperty("factors")
    private List<AlertFactor> factors;

    public RebuildAlertDataEvent() {
    }

    public RebuildAlertDataEvent(int countMistakes, List<AlertFactor> factors) {
        this.countMistakes = countMistakes;
        this.factors = factors;
    }

    public int getCountMistakes() {
        return countMistakes;
    }

    public List<AlertFactor> getFactors() {
        return factors;
    }
}
