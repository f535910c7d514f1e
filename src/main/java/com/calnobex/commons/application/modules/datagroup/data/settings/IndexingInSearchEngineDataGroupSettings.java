package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.Collection;

/** Settings of a data group: in which search engines' indexes (and caches) pages are looked up. */
public class IndexingInSearchEngineDataGroupSettings extends SelectableDataGroupSettings<IndexingInSearchEngineDataGroupSettings.Setting> {
    private static final long serialVersionUID = 1L;

    /** The options of the group. */
    public enum Setting implements DataGroupSetting {
        GOOGLE, BING, YAHOO, YANDEX
    }

    public IndexingInSearchEngineDataGroupSettings(Setting... selected) {
        super(selected);
    }

    public IndexingInSearchEngineDataGroupSettings(Collection<Setting> selected) {
        super(selected);
    }
}
