/*
 * Builds the form for choosing the sitemap priority of pages: a bold heading across the top, three
 * radio buttons in one group, and a number spinner beside the third. Like the other sitemap views,
 * it only places its widgets and exposes them. Reading the selected button and the spinner is left
 * to its caller.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.locale.LocalizedSpinner;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.ButtonGroup;
import javax.swing.SpinnerNumberModel;

/** Sets the sitemap priority of the chosen pages: none, by page depth, or a value from 0 to 1. */
public class SetPriorityPanelView extends LocalizedForm {
    private final LocalizedLabel mainLabel;
    private final LocalizedRadioButton noneRadioButton;
    private final LocalizedRadioButton autoRadioButton;
    private final LocalizedRadioButton setRadioButton;
    private final LocalizedSpinner prioritySpinner;

    public SetPriorityPanelView() {
        // The heading sits alone on row 1 with a wider 6dlu gap below it. The three buttons take
        // rows 3, 5 and 7 in column 1, and the spinner goes in column 3 of the last of those rows.
        super("p, 4dlu, p:g", "p, 6dlu, p, 3dlu, p, 3dlu, p", false);
        mainLabel = new LocalizedLabel(new WebsiteAuditorStringKey("sitemap.priority.pages"));
        FontUtil.setBold(mainLabel);
        // The heading spans columns 1 to 3, the full width of the form.
        builder.add(mainLabel, cc.xyw(1, 1, 3));

        ButtonGroup group = new ButtonGroup();
        noneRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.priority.none"), "priorityNone");
        autoRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.priority.auto"), "priorityAuto");
        setRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey("sitemap.priority.set"), "prioritySet");
        group.add(noneRadioButton);
        group.add(autoRadioButton);
        group.add(setRadioButton);
        builder.add(noneRadioButton, cc.xy(1, 3));
        builder.add(autoRadioButton, cc.xy(1, 5));
        builder.add(setRadioButton, cc.xy(1, 7));

        // The spinner starts at 0.5, is bounded to 0.0 to 1.0 and steps by 0.1. Two clicks up from
        // the start give 0.7, and further clicks stop at 1.0.
        prioritySpinner = new LocalizedSpinner(new SpinnerNumberModel(0.5D, 0.0D, 1.0D, 0.1D), new WebsiteAuditorStringKey("sitemap.priority.value"));
        builder.add(prioritySpinner, cc.xy(3, 7));
    }

    public LocalizedLabel getMainLabel() {
        return mainLabel;
    }

    public LocalizedRadioButton getNoneRadioButton() {
        return noneRadioButton;
    }

    public LocalizedRadioButton getAutoRadioButton() {
        return autoRadioButton;
    }

    public LocalizedRadioButton getSetRadioButton() {
        return setRadioButton;
    }

    public LocalizedSpinner getPrioritySpinner() {
        return prioritySpinner;
    }
}
