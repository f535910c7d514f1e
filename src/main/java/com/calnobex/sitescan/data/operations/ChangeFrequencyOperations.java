/*
 * Filter operations for change-frequency values, built by passing ChangeFrequencyType.TYPE to the
 * generic enum operations base.
 */
package com.calnobex.sitescan.data.operations;

import com.calnobex.commons.application.data.operations.EnumOperations;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.data.types.ChangeFrequencyType;

public class ChangeFrequencyOperations extends EnumOperations<ChangeFrequency> {

    public ChangeFrequencyOperations() {
        super(ChangeFrequencyType.TYPE);
    }
}
