package com.calnobex.websiteauditor.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.io.Serializable;

/** Settings of the page info data group: whether the sitemap is built again from the updated pages. */
public class PageInfoDataGroupSetting implements DataGroupSettings, Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean useSiteMap;

    public PageInfoDataGroupSetting(boolean useSiteMap) {
        this.useSiteMap = useSiteMap;
    }

    public boolean isUseSiteMap() {
        return useSiteMap;
    }
}
