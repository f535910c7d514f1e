package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.util.Collection;

/** Settings of a data group: in which social networks pages' shares are counted. */
public class PopularityInSocialMediaDataGroupSettings extends SelectableDataGroupSettings<PopularityInSocialMediaDataGroupSettings.Setting> {
    private static final long serialVersionUID = 1L;

    /** The options of the group (some kept only so that older projects' settings still read). */
    public enum Setting implements DataGroupSetting {
        FACEBOOK, PINTEREST, TWITTER, LINKED_IN, GOOGLE_PLUS
    }

    public PopularityInSocialMediaDataGroupSettings(Setting... selected) {
        super(selected);
    }

    public PopularityInSocialMediaDataGroupSettings(Collection<Setting> selected) {
        super(selected);
    }
}
