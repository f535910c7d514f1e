/*
 * Builds a white Swing panel in which the user picks one of two modes with a pair of radio
 * buttons, enters a page URL and keywords, and presses an action button. The constructor nests
 * LocalizedForm grids: a top strip holding the search engine dialog button, then a main column
 * with a heading, a description, the radio buttons, a mode label, a URL suggest box, a hidden
 * warning label, a keyword chip field and the action button. Layout specs and localization keys
 * all come from stringTable, which is filled once when the class loads. Callers reach the widgets
 * through the getters and call setCreateNewTexts or setExistingTexts to relabel three widgets for
 * the chosen mode.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.JGoodiesUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CreateContentNoAnalyzedPagePanelView extends AbstractNoAnalyzedPagePanelView {
    /**
     * Width scaled once at class load and spliced into the dialog button's spec string, so that
     * button's size follows the UI scale.
     */
    private static final int scaledWidth = ScalingUtil.int_SC(800);

    /**
     * Fill and outline colours for each keyword chip, passed to keywordsTextField together with
     * the green SVG colours.
     */
    private static final Color chipBackground = new Color(224, 242, 211);
    private static final Color chipBorder = new Color(200, 222, 184);

    private final LocalizedButton actionButton;
    private final LocalizedRadioButton createNewRadioButton;
    private final LocalizedRadioButton existingRadioButton;
    private final LocalizedLabel pageAlreadyExistLabel;

    private final SuggestComboBox urlComboBox;

    private final VerticalChipTextField keywordsTextField;
    private final DialogButton searchEngineDialogButton;
    /**
     * Kept as a field, unlike the other labels, because both mode setters swap its key.
     */
    private final LocalizedLabel modeLabel;

    /**
     * Holds the layout specifications and localization keys that the constructor and the two mode
     * setters read by index.
     */
    private static final String[] stringTable;

    // Decodes the encoded layout specifications and localization keys into the string table.
    static {
        // Thirty-four slots cover every index read from the table, the highest being 33 for
        // createNewRadioButton's key.
        String[] decoded = new String[34];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = ',';
        int offset = -1;
        outer: while (true) {
            int key = 41;
            offset++;
            String chunk = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length()));
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int modeCopy = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int checkLimit;
                if (charCount == 1) {
                    checkLimit = 0;
                } else {
                    checkLimit = 1;
                }
                while (true) {
                    if (checkLimit != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = currentKey;
                        limit = limitCopy;
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    stringTable = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '.';
                                    offset = -1;
                                    break;
                            }
                            key = 45;
                            offset++;
                            chunk = packed.substring(Math.min(offset, packed.length()), Math.min(offset + chunkLength, packed.length()));
                            mode = 0;
                            break;
                        }
                        checkLimit = 0;
                        continue;
                    }
                    int keyValue = currentKey;
                    char[] source = buffer;
                    int index = position;
                    while (true) {
                        char[] destination = source;
                        int destinationIndex = index;
                        int keyMask = keyValue;
                        char encodedChar = source[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 102;
                                break;
                            case 1:
                                salt = 46;
                                break;
                            case 2:
                                salt = 35;
                                break;
                            case 3:
                                salt = 49;
                                break;
                            case 4:
                                salt = 20;
                                break;
                            case 5:
                                salt = 84;
                                break;
                            default:
                                salt = 70;
                                break;
                        }
                        destination[destinationIndex] = (char) (encodedChar ^ (keyMask ^ salt));
                        position++;
                        if (currentKey != 0) {
                            checkLimit = 1;
                            break;
                        }
                        keyValue = currentKey;
                        source = buffer;
                        index = currentKey;
                    }
                }
            }
        }
    }

    public CreateContentNoAnalyzedPagePanelView() {
        // Hands the superclass the panel's own grid specs; the top strip goes in row 1 and the
        // main form in row 2.
        super(stringTable[22], stringTable[1], false);

        setBackground(Color.WHITE);

        // The spec is built by concatenation so the scaled width sits between two fixed parts of
        // the string.
        searchEngineDialogButton = new DialogButton(stringTable[15] + scaledWidth + stringTable[23]);
        searchEngineDialogButton.setOpaque(false);
        searchEngineDialogButton.setBorder(BorderUtil.EMPTY_BORDER);

        LocalizedForm topPanel = new LocalizedForm(stringTable[11], stringTable[17], false);
        topPanel.setOpaque(false);
        // A one-pixel scaled bottom line in the toolbar border colour over 15 scaled pixels of
        // padding separates the top strip from the form below it.
        topPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR3), BorderFactory_SC.emptyBorder_SC(15)));
        topPanel.add(searchEngineDialogButton, cc.xy(1, 1));

        add(topPanel, cc.xy(1, 1));

        // The column spec embeds 530 pixels through JGoodiesUtil.fpx, the same width the URL combo
        // box is given further down, so the combo fills its column.
        LocalizedForm form = new LocalizedForm(stringTable[28] + JGoodiesUtil.fpx(530) + stringTable[2], stringTable[24], false);
        form.setOpaque(false);

        LocalizedForm mainPanel = new LocalizedForm(stringTable[21], stringTable[10] + JGoodiesUtil.fpx(170) + stringTable[31], false);
        int state = GoogleSnippetPreview.getState();
        mainPanel.setOpaque(false);

        // Holds the heading label in its second column, set to a scaled 30-point font.
        LocalizedForm lightBlubPanel = new LocalizedForm(stringTable[8], stringTable[27], false);
        lightBlubPanel.setOpaque(false);

        LocalizedLabel groupLabel = new LocalizedLabel(new WebsiteAuditorStringKey(stringTable[32]));
        FontUtil.setFontSize(groupLabel, ScalingUtil.float_SC(30));
        lightBlubPanel.add(groupLabel, cc.xy(2, 1));

        mainPanel.add(lightBlubPanel, cc.xy(1, 1));

        // Description text is centred and drawn in the secondary description colour; it sits in
        // row 3, and the other widgets use the odd rows 1 to 17 of mainPanel.
        LocalizedMultiLineHtmlLabel chooseGroupDescriptionTextLabel = new LocalizedMultiLineHtmlLabel(new WebsiteAuditorStringKey(stringTable[16]));
        chooseGroupDescriptionTextLabel.setAlignCenter();
        chooseGroupDescriptionTextLabel.setLooksForeground(ColorUtil.TEXT_DESCRIPTION_COLOR2);
        chooseGroupDescriptionTextLabel.setOpaque(false);

        mainPanel.add(chooseGroupDescriptionTextLabel, cc.xy(1, 3));


        LocalizedForm radioButtonsPanel = new LocalizedForm(stringTable[13], stringTable[27], false);
        radioButtonsPanel.setOpaque(false);

        createNewRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(stringTable[33]));
        createNewRadioButton.setOpaque(false);
        // The custom UI replaces the default look-and-feel indicator with a drawn circular icon.
        createNewRadioButton.setUI(new CustomRadioButtonUI());
        // Preselecting this button, with both buttons in one ButtonGroup, means exactly one mode
        // is selected from the start and clicks can only move the selection, never clear it.
        createNewRadioButton.setSelected(true);

        existingRadioButton = new LocalizedRadioButton(new WebsiteAuditorStringKey(stringTable[5]));
        existingRadioButton.setOpaque(false);
        existingRadioButton.setUI(new CustomRadioButtonUI());

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(createNewRadioButton);
        buttonGroup.add(existingRadioButton);

        radioButtonsPanel.add(createNewRadioButton, cc.xy(1, 1));
        radioButtonsPanel.add(existingRadioButton, cc.xy(3, 1));

        mainPanel.add(radioButtonsPanel, cc.xy(1, 5));

        LocalizedForm pageAddressPanel = new LocalizedForm(stringTable[6], stringTable[27], false);
        pageAddressPanel.setOpaque(false);

        // Its key is replaced by setCreateNewTexts or setExistingTexts when the mode changes.
        modeLabel = new LocalizedLabel(new WebsiteAuditorStringKey(stringTable[12]));
        FontUtil.setBold(modeLabel, true);
        pageAddressPanel.add(modeLabel, cc.xy(1, 1));

        mainPanel.add(pageAddressPanel, cc.xy(1, 7));

        urlComboBox = new SuggestComboBox(new WebsiteAuditorStringKey(stringTable[0]), 7, Integer.MAX_VALUE, 2063);
        // SuggestPageRenderer draws the suggestion entries, and the fixed 530 by 40 scaled size
        // keeps the box from resizing with its content.
        urlComboBox.setRenderer(new SuggestPageRenderer());
        UiUtil.setAllSizes(urlComboBox, ScalingUtil.dimension_SC(530, 40));
        mainPanel.add(urlComboBox, cc.xy(1, 9));

        // Red 10-point warning, hidden at first; nothing in this class makes it visible, and it is
        // exposed through getPageAlreadyExistLabel.
        pageAlreadyExistLabel = FontUtil.fontSize(new LocalizedLabel(new WebsiteAuditorStringKey(stringTable[20])), ScalingUtil.int_SC(10));
        pageAlreadyExistLabel.setVisible(false);
        pageAlreadyExistLabel.setForeground(ColorUtil.RED_COLOR);
        // Any edit to the URL text, whether an insert, a removal or an attribute change, hides the
        // warning, so it never stays up for a URL that has since changed.
        urlComboBox.addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                pageAlreadyExistLabel.setVisible(false);
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                pageAlreadyExistLabel.setVisible(false);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                pageAlreadyExistLabel.setVisible(false);
            }
        });
        mainPanel.add(pageAlreadyExistLabel, cc.xy(1, 11));

        LocalizedForm keywordsLabelPanel = new LocalizedForm(stringTable[3], stringTable[27], false);
        keywordsLabelPanel.setOpaque(false);

        LocalizedLabel label1 = new LocalizedLabel(new WebsiteAuditorStringKey(stringTable[18]));
        FontUtil.setBold(label1, true);
        keywordsLabelPanel.add(label1, cc.xy(1, 1));

        mainPanel.add(keywordsLabelPanel, cc.xy(1, 13));

        // Keywords are entered as chips, using the two chip colours declared above and two green
        // SVG colours.
        keywordsTextField = new VerticalChipTextField(new WebsiteAuditorStringKey(stringTable[9]), chipBackground, chipBorder, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
        mainPanel.add(keywordsTextField, cc.xy(1, 15));

        LocalizedForm buttonPanel = new LocalizedForm(stringTable[25], stringTable[27], false);
        buttonPanel.setOpaque(false);

        // Green call-to-action button with 8 by 17 scaled padding; both mode setters change its
        // text key.
        actionButton = new LocalizedGreenButton(new WebsiteAuditorStringKey(stringTable[19]));
        actionButton.setBorder(BorderFactory_SC.emptyBorder_SC(8, 17, 8, 17));
        buttonPanel.add(actionButton, cc.xy(2, 1));

        mainPanel.add(buttonPanel, cc.xy(1, 17));

        form.add(mainPanel, cc.xy(2, 2));
        add(form, cc.xy(1, 2));
        if (state == 0) {
            WebsiteAuditorStringKey.setState("");
        }
    }

    public LocalizedRadioButton getCreateNewRadioButton() {
        return createNewRadioButton;
    }

    public LocalizedRadioButton getExistingRadioButton() {
        return existingRadioButton;
    }

    @Override
    public LocalizedButton getActionButton() {
        return actionButton;
    }

    @Override
    public SuggestComboBox getUrlComboBox() {
        return urlComboBox;
    }

    @Override
    public VerticalChipTextField getKeywordsTextField() {
        return keywordsTextField;
    }

    @Override
    public DialogButton getSearchEngineDialogButton() {
        return searchEngineDialogButton;
    }

    public LocalizedLabel getPageAlreadyExistLabel() {
        return pageAlreadyExistLabel;
    }

    /**
     * Replaces the keys of the action button, the URL combo and the mode label as one set; it does
     * not change which radio button is selected.
     */
    public void setCreateNewTexts() {
        getActionButton().setKey(new WebsiteAuditorStringKey(stringTable[14]));
        getUrlComboBox().setKey(new WebsiteAuditorStringKey(stringTable[29]));
        modeLabel.setKey(new WebsiteAuditorStringKey(stringTable[26]));
    }

    /**
     * The counterpart of setCreateNewTexts: it changes the same three widgets, so calling either
     * method fully replaces the other's texts.
     */
    public void setExistingTexts() {
        getActionButton().setKey(new WebsiteAuditorStringKey(stringTable[30]));
        getUrlComboBox().setKey(new WebsiteAuditorStringKey(stringTable[4]));
        modeLabel.setKey(new WebsiteAuditorStringKey(stringTable[7]));
    }
}
