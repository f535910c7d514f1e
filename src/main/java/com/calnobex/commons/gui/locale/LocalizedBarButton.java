package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * A flat button of a bar (a chooser, an editor's tool bar): with an icon, its key's text is its tool tip;
 * without one, its text.
 */
public class LocalizedBarButton extends LocalizedButton {

    public LocalizedBarButton(StringKey key) {
        super(key);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    public LocalizedBarButton(StringKey key, IButtonIconSet iconSet) {
        this(key);
        setIconSet(iconSet);
        if (iconSet != null) {
            setToolTipText(getText().isEmpty() ? null : getText());
            setText("");
        }
    }

    public LocalizedBarButton(StringKey key, IButtonIconSet iconSet, String actionCommand) {
        this(key, iconSet);
        setActionCommand(actionCommand);
    }

    /** A button with the icon at the path among the program's resources (none where the path is empty). */
    public LocalizedBarButton(StringKey key, String iconPath, String actionCommand) {
        this(key, iconPath == null || iconPath.isEmpty() ? null : SVGIconSetBuilder.newInstance().buildButtonSet(new IconPath(iconPath)), actionCommand);
    }

    /** Sets the key's text again (in the language now chosen): with an icon, as the tool tip. */
    @Override
    public Localizator getLocalizator() {
        return () -> {
            super.getLocalizator().reloadLanguage();
            if (getIcon() != null) {
                setToolTipText(getText().isEmpty() ? null : getText());
                setText("");
            }
        };
    }
}
