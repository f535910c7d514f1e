package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedBarButton;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** The small bar button that opens the scheduler of recurring tasks (see {@link SchedulerFullButton}). */
public class SchedulerMiniButton extends LocalizedBarButton {

    public SchedulerMiniButton() {
        super(new CommonsStringKey("Schedule"), SVGIconSetBuilder.newInstance().setSize(IconSize._24x24)
                .buildUncoloredButtonSet(CommonIconStore.SETTINGS), null);
        setOpaque(false);
    }
}
