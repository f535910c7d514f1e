/*
 * Shows one alert as a padded label on the colour it is given. The text is looked up by the
 * alert's data type name, e.g. "ContentEditor.Alert." plus that name.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.alerts;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.service.analysis.alert.AlertData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;

/** One alert over the draft: its text on the area colour of its kind. */
public class AlertPanel extends LocalizedPanel {

    private final LocalizedLabel label = new LocalizedLabel();

    public AlertPanel(Color areaColor) {
        super(new BorderLayout());
        setBackground(areaColor);
        setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        add(label, BorderLayout.CENTER);
    }

    public void setAlertData(AlertData alertData) {
        // Only the alert's type picks the text; other alert data is not shown.
        label.setKey(new WebsiteAuditorStringKey("ContentEditor.Alert." + alertData.getDataType().name()));
    }
}
