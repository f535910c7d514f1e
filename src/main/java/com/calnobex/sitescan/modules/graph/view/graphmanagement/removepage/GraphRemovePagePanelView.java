/*
 * Builds a white form that shows one URL and lets the user pick a node from a table. The top row
 * holds a bold green-styled check box, a bold link-coloured label for the URL and a help button.
 * Below it sits a table panel, hidden at first, with a bold label, a slot for a quick filter
 * container and a scrolling node table. The strings passed to the forms and the string keys all
 * come from the static texts array, which the static block fills before any instance is built.
 * Callers fill the panel through setSelectedUrl, setQuickFilterContainer and addCommentView, show
 * the table panel through getTablePanel, and read the choice back through getSelectedNode.
 */
package com.calnobex.sitescan.modules.graph.view.graphmanagement.removepage;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.QuickTooltipListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.GrayHelpButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.views.DialogViewConstants;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.SingleSelectableNodeTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class GraphRemovePagePanelView extends LocalizedForm {

    /**
     * Created in initUrlSection and exposed through getReplaceLinksCheckBox so callers can read or
     * listen to it.
     */
    private LocalizedCheckBox replaceLinksCheckBox;

    /**
     * Starts empty; only setSelectedUrl gives it text.
     */
    private JLabel urlLabel;

    /**
     * Created hidden, so callers must make it visible themselves through getTablePanel.
     */
    private LocalizedForm tablePanel;

    private SingleSelectableNodeTable nodeTable;

    /**
     * The URL row goes into cell (1,1) and the table panel spans two columns of row 3, which
     * leaves row 4 free for addCommentView.
     */
    public GraphRemovePagePanelView() {
        super(texts[8], texts[6], false);

        setBorder(DialogViewConstants.BOTTOM_EMPTY_DIALOG_BORDER);
        int[] sharedState = getSharedState();

        setBackground(Color.WHITE);

        // The fields set by these two methods back every getter, so both must run before the form
        // is handed out.
        initUrlSection();
        initTablePanel();

        if(sharedState == null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    /**
     * Puts the check box, URL label and help button in columns 1 to 3 of a single row of their own
     * form, then puts that form in cell (1,1) of this one.
     */
    private void initUrlSection() {
        LocalizedForm urlForm = new LocalizedForm(texts[7], texts[1], false);
        urlForm.setOpaque(false);

        replaceLinksCheckBox = (LocalizedCheckBox) CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(texts[5])));
        replaceLinksCheckBox.setOpaque(false);
        urlForm.add(replaceLinksCheckBox, cc.xy(1, 1));

        urlLabel = new JLabel();
        urlLabel.setOpaque(false);
        FontUtil.setBold(urlLabel);
        urlLabel.setForeground(ColorUtil.getLinkColor());
        urlForm.add(urlLabel, cc.xy(2, 1));

        LocalizedButton helpButton = new GrayHelpButton(new WebsiteAuditorStringKey(texts[0]));
        helpButton.setContentAreaFilled(false);
        helpButton.setOpaque(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.addMouseListener(new QuickTooltipListener());
        urlForm.add(helpButton, cc.xy(3, 1));

        add(urlForm, cc.xy(1, 1));
    }

    /**
     * Row 1 of the table panel holds the label, row 3 the quick filter container set later by
     * setQuickFilterContainer, and row 4 the scrolled table.
     */
    private void initTablePanel() {
        tablePanel = new LocalizedForm(texts[2], texts[4], false);
        tablePanel.setOpaque(false);
        tablePanel.setVisible(false);

        LocalizedLabel selectedLabel = ComponentFactory.boldLabel(new WebsiteAuditorStringKey(texts[3]));
        tablePanel.add(selectedLabel, cc.xy(1, 1));

        nodeTable = new SingleSelectableNodeTable();
        // The scroll pane has no horizontal bar, so the table's width follows the panel and only
        // vertical scrolling is offered.
        JScrollPane tableScroll = new JScrollPane(nodeTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The border has no top edge (0, 1, 1, 1), drawn in the primary control colour.
        tableScroll.setBorder(BorderFactory_SC.matteBorder_SC(0, 1, 1, 1, ColorUtil.getPrimaryControl()));
        tablePanel.add(tableScroll, cc.xy(1, 4));

        add(tablePanel, cc.xyw(1, 3, 2));
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixes the width at 540 on macOS and 500 elsewhere, both passed through ScalingUtil
        // first, and keeps the height the layout asks for.
        return new Dimension(ScalingUtil.int_SC(Platform.isOSX() ? 540 : 500), super.getPreferredSize().height);
    }

    public JLabel getUrlLabel() {
        return urlLabel;
    }

    /**
     * The same text goes into the tooltip, so a URL clipped by the label's width can still be read
     * in full.
     */
    public void setSelectedUrl(String url) {
        urlLabel.setText(url);
        urlLabel.setToolTipText(url);
    }

    public LocalizedCheckBox getReplaceLinksCheckBox() {
        return replaceLinksCheckBox;
    }

    public CustomizableTable<Node> getNodeTable() {
        return nodeTable;
    }

    public LocalizedForm getTablePanel() {
        return tablePanel;
    }

    /**
     * The added component goes below the table panel in row 4 and spans both columns.
     */
    public void addCommentView(Container component) {
        add(component, cc.xyw(1, 4, 2));
    }

    /**
     * Row 3 of the table panel lies between its label and the table.
     */
    public void setQuickFilterContainer(Container container) {
        tablePanel.add(container, cc.xy(1, 3));
    }

    /**
     * Reads the selected records from the table model and returns the URL of the first one, or
     * null when nothing is selected.
     */
    public UnicodeURL getSelectedNode() {
        int[] sharedState = getSharedState();

        List<Node> selectedNodes = ((SelectableTableModel) nodeTable.getCustomizibleTableModel()).getSelectedRecords();
        UnicodeURL url = selectedNodes.isEmpty() ? null : selectedNodes.iterator().next().getUrl();

        if(WebsiteAuditorStringKey.getMarker() != null) {
            setSharedState(new int[3]);
        }

        return url;
    }

    /**
     * Filled once by the static block; the instance code reads indices 0 to 8.
     */
    private static final String[] texts;

    private static int[] sharedState;

    static {
        // Fills texts from two packed strings in turn, following the scheme in the inline comment.
        // Each character is xored with salt ^ mask, where mask is picked by the character's index
        // mod 7. The first pass uses salt 100; lastPart then switches to the second string with
        // salt 34, and the loop stops after that pass. Every entry is interned.
        setSharedState(new int[4]);
        String[] decoded = new String[9];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '#';
        int position = -1;
        int salt = 100;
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
                        mask = 34;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 116;
                        break;
                    case 3:
                        mask = 81;
                        break;
                    case 4:
                        mask = 97;
                        break;
                    case 5:
                        mask = 94;
                        break;
                    default:
                        mask = 29;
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
            partLength = ' ';
            position = -1;
            salt = 34;
            lastPart = true;
        }
        texts = decoded;
    }

    /**
     * The field is static, so the value is shared by every instance of the form.
     */
    public static void setSharedState(int[] sharedState) {
        GraphRemovePagePanelView.sharedState = sharedState;
    }

    public static int[] getSharedState() {
        return sharedState;
    }
}
