/*
 * Lets a table that mixes this in run header updates for the social-media popularity columns. Both
 * default methods update the implementor's group with null settings, meaning the defaults.
 */
package com.calnobex.commons.application.gui.editableheader.factormixin;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

/** The header update actions of the social media popularity columns. */
public interface PopularityInSocialMediaUpdateFactorMixIn {

    /**
     * The one group both update methods pass to the performer.
     */
    DataGroup getPopularityInSocialMediaGroup();

    /**
     * Raw types are suppressed because the performer's group type is not known here.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updateFacebookReach(UpdateHeaderActionPerformer updater) {
        updater.update(getPopularityInSocialMediaGroup(), null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    default void updatePinterest(UpdateHeaderActionPerformer updater) {
        updater.update(getPopularityInSocialMediaGroup(), null);
    }
}
