package com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink;

import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.IconProtocolUrlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.data.GraphLink;
import com.calnobex.sitescan.modules.graph.view.EdgeDetailsForm;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class SelectableLinkRenderer extends LocalizedForm implements TableCellRenderer {

    private final JCheckBox checkBox;
    private JLabel iconLabel;
    private IconProtocolUrlLabel urlLabel;
    private EdgeDetailsForm edgeDetails;

    public SelectableLinkRenderer() {
        super(texts[7], texts[6]);
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(5));

        boolean initialized = SelectableLinksTable.isInitialized();

        checkBox = CheckBoxDecorator.decorateGreenStyle(new JCheckBox(), IconSize._20x20);
        checkBox.setContentAreaFilled(false);
        checkBox.setOpaque(false);
        add(checkBox, cc.xy(1, 1));

        iconLabel = new JLabel();
        add(iconLabel, cc.xy(3, 1));

        LocalizedForm rightForm = new LocalizedForm(texts[8], texts[5], false);
        rightForm.setOpaque(false);

        edgeDetails = new EdgeDetailsForm();
        rightForm.add(edgeDetails, cc.xy(1, 1));

        urlLabel = new IconProtocolUrlLabel();
        rightForm.add(urlLabel, cc.xy(1, 3));

        add(rightForm, cc.xy(5, 1));

        if(WebsiteAuditorStringKey.getMarker() != null) {
            SelectableLinksTable.setInitialized(!initialized);
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        boolean initialized = SelectableLinksTable.isInitialized();

        if (value != null) {
            GraphLink link = (GraphLink) value;
            if (link.isIncomingLink()) {
                iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_TO_PAGE, IconSize._24x24));
                if(initialized)
                    iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_FROM_PAGE, IconSize._24x24));
            } else {
                iconLabel.setIcon(ImageFactory.createSVGImageIcon(AppIconStore.LINK_FROM_PAGE, IconSize._24x24));
            }

            UnicodeURL url = link.getUrl();
            urlLabel.setUrl(url);

            edgeDetails.setData(link.getGraphRef(), link.getHttpStatusCode());

            checkBox.setSelected(link.isSelected());
        }

        return this;
    }

    @Override
    public String getToolTipText(MouseEvent event) {

        return Stream.of(edgeDetails, urlLabel)
                .filter(Component::isVisible)
                .filter(component -> UiUtil.getBoundsRelativeToParent(component).contains(event.getPoint()))
                .findFirst()
                .map(component -> {
                    if (component == edgeDetails || component == urlLabel) {
                        return texts[1] + edgeDetails.getToolTipText().replaceAll("", texts[2]).replaceAll("", texts[0]) + texts[3] + urlLabel.getToolTipText() + texts[4];
                    } else {
                        return component.getToolTipText();
                    }
                })
                .orElse(null);
    }

    private static final String[] texts;

    static {
        String[] decoded = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0004';
        int position = -1;
        int salt = 52;
        boolean lastPart = false;
        // every entry after the first one of a packed string is preceded by its length; characters are xor-masked
        while (true) {
            position++;
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + partLength, packed.length())).toCharArray();
            int i = 0;
            while (i < chars.length) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 59;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 6;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 20;
                        break;
                    default:
                        mask = 35;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (salt ^ mask));
                i++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '#';
            position = -1;
            salt = 124;
            lastPart = true;
        }
        texts = decoded;
    }
}
