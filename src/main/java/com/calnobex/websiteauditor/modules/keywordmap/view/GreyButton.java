/*
 * A localized button painted by a grey UI delegate with rounded corners and fixed scaled padding
 * of 8 vertical and 20 horizontal.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Insets;

import javax.swing.plaf.ButtonUI;

public class GreyButton extends LocalizedButton{


    private static final Insets buttonInsets = ScalingUtil.insets_SC(8, 20, 8, 20);

    public GreyButton(StringKey key){
        super(key);
    }

    public GreyButton(StringKey key, IButtonIconSet set, String keyTip) {
        super(key, set, keyTip);
    }

    /**
     * Ignores the delegate passed in and always installs a new GreyButtonUI with scaled 3-pixel
     * arcs, so a look-and-feel update keeps the grey style.
     */
    @Override
    public void setUI(ButtonUI ui) {
        super.setUI(new GreyButtonUI(ScalingUtil.int_SC(3), ScalingUtil.int_SC(3)));
    }

    @Override
    public Insets getInsets() {
        return buttonInsets;
    }
}
