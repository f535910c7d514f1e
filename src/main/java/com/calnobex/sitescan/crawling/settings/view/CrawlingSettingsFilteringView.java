package com.calnobex.sitescan.crawling.settings.view;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.sitescan.modules.customsearch.view.CustomSearchSettingsFilteringView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;

import javax.swing.JPanel;

public class CrawlingSettingsFilteringView extends CustomSearchSettingsFilteringView {

    private JPanel resourcesPanel;

    private static final String[] strings;

    // Decodes the obfuscated string constants
    static {
        String[] decoded = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 'N';
        int key = 93;
        boolean lastPart = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 91;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 42;
                        break;
                    case 4:
                        mask = 22;
                        break;
                    case 5:
                        mask = 53;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = encoded.length();
            chunkLength = '\u0004';
            key = 74;
            lastPart = true;
            offset = -1;
        }
        strings = decoded;
    }
    
    @Override
    protected void buildLayout() {
        defaultRowSpec = "";
        defaultGapSpec = strings[3];
        defaultHalfGapSpec = strings[2];
        
        nextLine();
        addIncludeRow();
        CheckBoxDecorator.decorateGreenStyle(getIncludeCheckBox());
        gap();
        addExcludeRow();
        CheckBoxDecorator.decorateGreenStyle(getExcludeCheckBox());
        
        gap();
        addResourcesPanel();

        gap();
        addRemainingRows();
    }

    private void addResourcesPanel() {
        addRow(ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[1])), 2, builder.getColumnCount()-1);
        nextRow();

        resourcesPanel = new JPanel();
        resourcesPanel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 0, 0));
        addRow(resourcesPanel, 2, CellConstraints.LEFT);

        nextRow();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(strings[0])), 2, 1);
    }

    public JPanel getResourcesPanel() {
        return resourcesPanel;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (resourcesPanel != null) {
            resourcesPanel.setBackground(bg);
            getIncludeCheckBox().setBackground(getBackground());
            getExcludeCheckBox().setBackground(getBackground());
        }
    }
}
