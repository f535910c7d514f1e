/*
 * Gives page-table headers one default action per page data group. Each update method forwards a
 * PageDataGroup, plus a settings object where one is needed, to the WAUpdateHeaderActionPerformer
 * passed in, and that performer does the actual updating. The two overrides supply the page-level
 * social media and search engine indexing groups to the inherited update mix-ins. None of the
 * methods keep state.
 */
package com.calnobex.sitescan.modules.pagestab;

import com.calnobex.commons.application.gui.editableheader.factormixin.CashedInSEUpdateFactorMixIn;
import com.calnobex.commons.application.gui.editableheader.factormixin.PopularityInSocialMediaUpdateFactorMixIn;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.data.util.PageInfoDataGroupSetting;
import com.calnobex.websiteauditor.data.util.W3CValidationDataGroupSettings;

public interface WAUpdateFactorMixIn extends PopularityInSocialMediaUpdateFactorMixIn, CashedInSEUpdateFactorMixIn {

    default void updatePageInfo(WAUpdateHeaderActionPerformer updater) {
        // Passes null as the settings, unlike updatePageInfoWithSiteMaps, which sends a
        // PageInfoDataGroupSetting built with true.
        updater.update(PageDataGroup.PAGE_INFO, null);
    }

    default void updatePageInfoWithSiteMaps(WAUpdateHeaderActionPerformer updater) {
        updater.update(PageDataGroup.PAGE_INFO, new PageInfoDataGroupSetting(true));
    }

    default void updatePageAuthority(WAUpdateHeaderActionPerformer updater) {
        updater.update(PageDataGroup.MOZ_PAGE_AUTHORITY, null);
    }
    
    default void updateBacklinkData(WAUpdateHeaderActionPerformer updater) {
        updater.update(PageDataGroup.BACKLINK_DATA, null);
    }
    
    default void updateLinkValue(WAUpdateHeaderActionPerformer updater) {
        // Both groups go into one PairArrayList so the updater receives them in a single update
        // call rather than two separate ones.
        PairArrayList dataGroups = new PairArrayList();
        dataGroups.add(PageDataGroup.PAGE_INFO, null);
        dataGroups.add(PageDataGroup.BACKLINK_DATA, null);
        updater.update(dataGroups);
    }
    
    default void updateHtmlW3C(WAUpdateHeaderActionPerformer updater){
        // HTML and CSS validation share the W3C_VALIDATION group and differ only in the one
        // Setting placed in the array.
        updater.update(PageDataGroup.W3C_VALIDATION, 
                new W3CValidationDataGroupSettings(new W3CValidationDataGroupSettings.Setting[]{W3CValidationDataGroupSettings.Setting.HTML_VALIDATION}));
    }
    
    default void updateCssW3C(WAUpdateHeaderActionPerformer updater){
        updater.update(PageDataGroup.W3C_VALIDATION, 
                new W3CValidationDataGroupSettings(new W3CValidationDataGroupSettings.Setting[]{W3CValidationDataGroupSettings.Setting.CSS_VALIDATION}));
    }
    
    default void updateGoogleAnalyticsData(WAUpdateHeaderActionPerformer updater){
        updater.update(PageDataGroup.GOOGLE_ANALYTICS_DATA, null);
    }
    
    default void updateOrganicSearchData(WAUpdateHeaderActionPerformer updater){
        updater.update(PageDataGroup.ORGANIC_SEARCH, null);
    }
    
    @Override
    default DataGroup getPopularityInSocialMediaGroup() {
        return PageDataGroup.POPULARITY_IN_SOCIAL_MEDIA;
    }

    @Override
    default DataGroup getCashedInSEUpdateGroup() {
        return PageDataGroup.INDEXING_IN_SEARCH_ENGINES;
    }
}
