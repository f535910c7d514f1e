package com.calnobex.auditcommon.report.util;

import java.util.Collection;

/**
 * Holds the factors chosen for a report widget.
 *
 * @param <En> the factor type
 */
public interface SelectedFactorsHolder<En> {
    void setSelectedFactors(Collection<En> selectedFactors);

    Collection<En> getSelectedFactors();
}
