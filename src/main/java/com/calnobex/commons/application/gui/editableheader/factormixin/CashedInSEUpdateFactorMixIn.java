/*
 * Lets a table that mixes this in run header updates for the search-engine cache-date columns.
 * Each default method hands the implementor's group to the performer with null settings, which the
 * performer treats as the defaults. All four columns update the same group.
 */
package com.calnobex.commons.application.gui.editableheader.factormixin;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

/** The header update actions of the search engines' cache date columns. */
public interface CashedInSEUpdateFactorMixIn {

    /**
     * The implementor supplies the data group that every method here updates.
     */
    DataGroup getCashedInSEUpdateGroup();

    /**
     * Raw types are suppressed because the performer's group type is not known here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updateGoogleDate(UpdateHeaderActionPerformer updater) {
        updater.update(getCashedInSEUpdateGroup(), null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updateBingDate(UpdateHeaderActionPerformer updater) {
        updater.update(getCashedInSEUpdateGroup(), null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updateYahooDate(UpdateHeaderActionPerformer updater) {
        updater.update(getCashedInSEUpdateGroup(), null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updateYandexDate(UpdateHeaderActionPerformer updater) {
        updater.update(getCashedInSEUpdateGroup(), null);
    }
}
