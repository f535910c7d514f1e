/*
 * Builds the form for choosing the sitemap last-modified date of pages. It holds four radio
 * buttons in one button group, so selecting one clears the others, and a date chooser beside the
 * last of them. The view has no logic of its own: it places the widgets and hands them out through
 * getters. Whatever reads the choice must check which button is selected and, for the fourth, read
 * the date chooser.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.gui.locale.LocalizedDateChooser;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.ButtonGroup;

/** Sets the sitemap last-modified date of the chosen pages. */
public class SetLastModifiedPanelView extends LocalizedForm {
    private final LocalizedRadioButton lastModifiedNoneRadioButton;
    private final LocalizedRadioButton lastModifiedServerResponseRadioButton;
    private final LocalizedRadioButton lastModifiedCurrentRadioButton;
    private final LocalizedRadioButton lastModifiedThisRadioButton;
    private final LocalizedDateChooser dateChooser;

    public SetLastModifiedPanelView() {
        // Column 1 holds the radio buttons and column 3 the date chooser, with a 4dlu gap between
        // them. Rows 1, 3, 5 and 7 hold one button each, and rows 2, 4 and 6 are 3dlu gaps.
        super("p, 4dlu, p:g", "p, 3dlu, p, 3dlu, p, 3dlu, p", false);
        // Nothing here selects a button, so the starting choice is left to whoever holds the view.
        ButtonGroup group = new ButtonGroup();
        lastModifiedNoneRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.lastmod.none"), "lastModifiedNone");
        lastModifiedServerResponseRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.lastmod.server"), "lastModifiedServer");
        lastModifiedCurrentRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.lastmod.current"), "lastModifiedCurrent");
        lastModifiedThisRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.lastmod.date"), "lastModifiedDate");
        group.add(lastModifiedNoneRadioButton);
        group.add(lastModifiedServerResponseRadioButton);
        group.add(lastModifiedCurrentRadioButton);
        group.add(lastModifiedThisRadioButton);
        builder.add(lastModifiedNoneRadioButton, cc.xy(1, 1));
        builder.add(lastModifiedServerResponseRadioButton, cc.xy(1, 3));
        builder.add(lastModifiedCurrentRadioButton, cc.xy(1, 5));
        builder.add(lastModifiedThisRadioButton, cc.xy(1, 7));

        // The pattern comes from the default locale's short date style, so dates are shown and
        // typed as that locale writes them. The chooser shares row 7 with the fourth button, which
        // it belongs to.
        dateChooser = new LocalizedDateChooser(((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern());
        builder.add(dateChooser, cc.xy(3, 7));
    }

    public LocalizedRadioButton getLastModifiedNoneRadioButton() {
        return lastModifiedNoneRadioButton;
    }

    public LocalizedRadioButton getLastModifieServerResponseRadioButton() {
        return lastModifiedServerResponseRadioButton;
    }

    public LocalizedRadioButton getLastModifiedCurrentRadioButton() {
        return lastModifiedCurrentRadioButton;
    }

    public LocalizedRadioButton getLastModifiedThisRadioButton() {
        return lastModifiedThisRadioButton;
    }

    public LocalizedDateChooser getDateChooser() {
        return dateChooser;
    }
}
