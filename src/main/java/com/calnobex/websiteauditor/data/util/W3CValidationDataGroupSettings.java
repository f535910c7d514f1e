package com.calnobex.websiteauditor.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;

import java.util.Collection;

/**
 * Settings of a data group: which W3C validations are made of pages: markup, style sheets.
 */
public class W3CValidationDataGroupSettings extends SelectableDataGroupSettings<W3CValidationDataGroupSettings.Setting> {
    private static final long serialVersionUID = 1L;

    /**
     * The options of the group.
     */
    public enum Setting implements DataGroupSetting {
        HTML_VALIDATION, CSS_VALIDATION
    }

    public W3CValidationDataGroupSettings(Setting... selected) {
        super(selected);
    }

    public W3CValidationDataGroupSettings(Collection<Setting> selected) {
        super(selected);
    }
}
