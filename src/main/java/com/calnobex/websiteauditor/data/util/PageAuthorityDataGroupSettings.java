package com.calnobex.websiteauditor.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Collection;

/**
 * Settings of a data group: which page authority data older settings chose: the in-link rank, the page authority.
 */
public class PageAuthorityDataGroupSettings extends SelectableDataGroupSettings<PageAuthorityDataGroupSettings.Setting> {
    private static final long serialVersionUID = 1L;

    /**
     * The options of the group.
     */
    public enum Setting implements DataGroupSetting {
        PAGE_RANK, PAGE_AUTHORITY
    }

    public PageAuthorityDataGroupSettings(Setting... selected) {
        super(selected);
    }

    public PageAuthorityDataGroupSettings(Collection<Setting> selected) {
        super(selected);
    }
}
