/*
 * Gives the fallback settings for each page data group. PAGE_INFO does not rebuild the sitemap,
 * W3C validation and search-engine indexing get every option of their Setting enums, and social
 * media popularity gets only its FACEBOOK and PINTEREST options. Every other group, including
 * those kept for older settings, gets null.
 */
package com.calnobex.websiteauditor.data.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.IndexingInSearchEngineDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.PopularityInSocialMediaDataGroupSettings;

/** The settings the page data groups are collected with where no project's settings apply: all their present options. */
public class PagesDataGroupPredefinedSettingsFactory implements DataGroupPredefinedSettingsFactory<PageDataGroup> {

    @Override
    public DataGroupSettings getPredefinedSettings(PageDataGroup dataGroup) {
        switch (dataGroup) {
            case PAGE_INFO:
                return new PageInfoDataGroupSetting(false);
            case W3C_VALIDATION:
                // values() is read on each call, so a constant added to the enum is selected here
                // by default without any change.
                return new W3CValidationDataGroupSettings(W3CValidationDataGroupSettings.Setting.values());
            case INDEXING_IN_SEARCH_ENGINES:
                return new IndexingInSearchEngineDataGroupSettings(IndexingInSearchEngineDataGroupSettings.Setting.values());
            case POPULARITY_IN_SOCIAL_MEDIA:
                return new PopularityInSocialMediaDataGroupSettings(PopularityInSocialMediaDataGroupSettings.Setting.FACEBOOK,
                        PopularityInSocialMediaDataGroupSettings.Setting.PINTEREST);
            default:
                return null;
        }
    }
}
