/*
 * Builds a settings screen with six section labels stacked on the west and a single swappable
 * component in the centre. The labels only look clickable, through a hand cursor and padding.
 * Clicks are handled by code that takes the labels from the getters and then calls
 * setCenterComponent with the matching settings panel. centerComponent is the only mutable state
 * and tracks what currently fills the centre.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The crawler settings: a list of sections on the left (robots instructions, filtering, speed, JavaScript,
 * URL parameters, advanced options); a click on one shows its settings in the centre.
 */
public class SpecifyCrawlingSettingsMainView extends LocalizedPanel {

    private final LocalizedLabel robotInstructionLabel = createSectionLabel("Robots instructions");
    private final LocalizedLabel filteringLabel = createSectionLabel("Filtering");
    private final LocalizedLabel speedLabel = createSectionLabel("Speed");
    private final LocalizedLabel javaScriptLabel = createSectionLabel("JavaScript");
    private final LocalizedLabel handlingParametersLabel = createSectionLabel("URL parameters");
    private final LocalizedLabel advancedOptionsLabel = createSectionLabel("Advanced options");
    /**
     * Null until the first setCenterComponent call. Afterwards it holds the component in the
     * CENTER region so it can be removed at the next swap.
     */
    private Component centerComponent;

    public SpecifyCrawlingSettingsMainView() {
        super(new BorderLayout(12, 0));
        JPanel sections = new JPanel();
        sections.setOpaque(false);
        sections.setLayout(new BoxLayout(sections, BoxLayout.Y_AXIS));
        // The array's order is the top-to-bottom order on screen. Each label, the last included,
        // is followed by a 6 px strut.
        for (LocalizedLabel label : new LocalizedLabel[]{robotInstructionLabel, filteringLabel, speedLabel, javaScriptLabel,
                handlingParametersLabel, advancedOptionsLabel}) {
            sections.add(label);
            sections.add(Box.createVerticalStrut(6));
        }
        add(sections, BorderLayout.WEST);
    }

    /**
     * The name doubles as the localisation key. The hand cursor and the 2/4 px empty border are
     * all that make the label look like a link.
     */
    private static LocalizedLabel createSectionLabel(String name) {
        LocalizedLabel label = new LocalizedLabel(new WebsiteAuditorStringKey(name));
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        return label;
    }

    /**
     * BorderLayout only swaps its reference when a new component goes to CENTER, and the old one
     * would stay a child of the panel. For that reason the previous component is removed first.
     * revalidate then lays the panel out again.
     */
    public void setCenterComponent(Component component) {
        if (centerComponent != null) {
            remove(centerComponent);
        }
        centerComponent = component;
        add(component, BorderLayout.CENTER);
        revalidate();
    }

    public LocalizedLabel getRobotInstructionLabel() {
        return robotInstructionLabel;
    }

    public LocalizedLabel getFilteringLabel() {
        return filteringLabel;
    }

    public LocalizedLabel getSpeedLabel() {
        return speedLabel;
    }

    public LocalizedLabel getJavaScriptLabel() {
        return javaScriptLabel;
    }

    public LocalizedLabel getHandlingParametersLabel() {
        return handlingParametersLabel;
    }

    public LocalizedLabel getAdvancedOptionsLabel() {
        return advancedOptionsLabel;
    }
}
