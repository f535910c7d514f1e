/*
 * Builds the custom search toolbar: a combo box listing every search type, an editable selector
 * combo with its text field, a search button whose label switches between an idle and a running
 * key set, a progress bar, and settings and export buttons. Callers attach behaviour through the
 * addActionListenerTo methods and mark a run with start(true) and later start(false); isStopped
 * reports which key set is current. Pressing Enter in the selector text field clicks the search
 * button, so keyboard and mouse reach the same listeners. Layout specs, text keys and the hotkey's
 * action name come from a string table filled when the class loads.
 */
package com.calnobex.sitescan.modules.customsearch.view;

import com.calnobex.commons.application.gui.button.ExportToolBarButton;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.iconset.SVGIconSetBuilder;
import com.calnobex.commons.gui.locale.keysets.BundleButtonStringKeySet;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.sitescan.util.CustomSearchQueryTypeDescriptor;
import com.calnobex.websiteauditor.data.CustomSearchType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;

public class CustomSearchToolBarView extends LocalizedForm {
    private final LocalizedComboBox<CustomSearchType> typeComboBox;
    private final JTextField selectorTextField;
    private final AbstractButton exportButton;
    private final LocalizedToolBarButton customSearchSettingsButton;
    private final JComboBox<String> selectorComboBox;
    private final LocalizedGreenButton searchButton;

    /**
     * Both key sets are built once and the search button is switched between them; currentKeySet
     * always points to one of the two, which lets isStopped compare by identity.
     */
    private final BundleButtonStringKeySet idleKeySet;
    private final BundleButtonStringKeySet runningKeySet;

    private final IndeterminateProgressBarView progressBarView;

    private BundleButtonStringKeySet currentKeySet;

    private static final String[] s_stringTable_private;


    /**
     * Package-private, so only code in this package creates the toolbar; the column and row specs
     * passed to super come from the string table.
     */
    CustomSearchToolBarView() {
        super(s_stringTable_private[0], s_stringTable_private[5], false);

        String[] decodedStrings = CustomSearchSettingsRobotsInstructionView.getDecodedStrings();

        idleKeySet = new BundleButtonStringKeySet(new WebsiteAuditorStringKey(s_stringTable_private[7]));
        runningKeySet = new BundleButtonStringKeySet(new WebsiteAuditorStringKey(s_stringTable_private[1]));

        setBorder(new CompoundBorder(BorderUtil.toolbarShadowBorder(), BorderFactory_SC.emptyBorder_SC(10)));

        nextLine();

        typeComboBox = ComponentFactory.createComboBox(new WebsiteAuditorStringKey(s_stringTable_private[6]));
        // Cells are placed by column index 1, 3, 5, 7, 9 and 11, so the progress bar, though added
        // last, sits between the search button and the settings button.
        addCell(typeComboBox, 1);
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so a type
        // is selected from the start.
        typeComboBox.setModel(new DefaultComboBoxModel<>(CustomSearchType.values()));
        // The renderer changes only the text shown: each value is cast to CustomSearchType and
        // shown through its descriptor's string key, while the model still holds the enum
        // constants, so getSelectedFilterType can cast the selection back.
        typeComboBox.setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                return super.getListCellRendererComponent(list, CustomSearchQueryTypeDescriptor.getStringKey((CustomSearchType) value).getString(), index, isSelected, cellHasFocus);
            }
        });

        selectorComboBox = new JComboBox<>();
        // Only the combo is placed in the layout; the text field returned by the factory is kept
        // for reading typed text, for focus requests and for the Enter hotkey.
        selectorTextField = ComponentFactory.createTextFieldWithComboBox(selectorComboBox, new WebsiteAuditorStringKey(s_stringTable_private[2]));
        addCell(selectorComboBox, 3);

        // Starting on the idle key set makes isStopped return true until start(true) is called.
        searchButton = new LocalizedGreenButton((currentKeySet = idleKeySet).getStringKey());
        addCell(searchButton, 5);

        customSearchSettingsButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(s_stringTable_private[3]), SVGIconSetBuilder.newInstance().buildSingleColorButtonSet(CommonIconStore.SETTINGS, SVGColor.DARK_GREY), s_stringTable_private[8], ToolBarButtonHelper.TextPosition.RIGHT);
        addCell(customSearchSettingsButton, 9);

        exportButton = new ExportToolBarButton();
        addCell(exportButton, 11);

        // Enter while the text field has focus runs searchButton.doClick, which fires the search
        // button's action listeners just as a mouse click does.
        UiUtil.addHotKey(selectorTextField, ErrorProofAbstractAction.newAction(searchButton::doClick), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), s_stringTable_private[4], JComponent.WHEN_FOCUSED);

        customSearchSettingsButton.setOpaque(false);
        exportButton.setOpaque(false);

        progressBarView = new IndeterminateProgressBarView();
        addCell(progressBarView, 7);
        if (decodedStrings == null) {
            WebsiteAuditorStringKey.setControlFlag("");
        }
    }

    /**
     * The typed text is read before the model is replaced, because a new model can change what the
     * field shows; with "h2" typed and values [h1, h2], h2 is selected again, and with values [h1]
     * it is not. A null collection throws NullPointerException.
     */
    public void setSelectorComboBoxData(Collection<String> values) {
        String textFieldText = getTextFieldText();

        selectorComboBox.setModel(new DefaultComboBoxModel<>(values.toArray(new String[values.size()])));

        if (values.contains(textFieldText)) {
            selectorComboBox.setSelectedItem(textFieldText);
        }
    }

    /**
     * The assignment inside the setKeySet call keeps currentKeySet in step with the label shown,
     * and the progress bar starts or stops with it; repeating the same call just sets the same
     * state again.
     */
    public void start(boolean start) {
        searchButton.setKeySet(currentKeySet = start ? runningKeySet : idleKeySet);
        progressBarView.start(start);
    }

    public void setSelectedFieldText(String text) {
        selectorComboBox.setSelectedItem(text);
    }

    public String getTextFieldText() {
        return selectorTextField.getText();
    }

    public void addActionListenerToCustomSearchSettingsButton(ActionListener actionListener) {
        customSearchSettingsButton.addActionListener(actionListener);
    }

    public void addActionListenerToExportButton(ActionListener actionListener) {
        exportButton.addActionListener(actionListener);
    }

    public void addActionListenerToTypeComboBox(ActionListener actionListener) {
        typeComboBox.addActionListener(actionListener);
    }

    public void addActionListenerToSearchButton(ActionListener actionListener) {
        searchButton.addActionListener(actionListener);
    }

    public CustomSearchType getSelectedFilterType() {
        // The cast holds because the model is built from CustomSearchType values only; the result
        // is null only when nothing is selected.
        return (CustomSearchType) typeComboBox.getSelectedItem();
    }

    public void selectType(CustomSearchType type) {
        typeComboBox.setSelectedItem(type);
    }

    public void requestTextFieldFocus() {
        this.selectorTextField.requestFocus();
    }

    public boolean isStopped() {
        // Identity comparison, so the toolbar counts as stopped only in its initial state or after
        // start(false).
        return currentKeySet == idleKeySet;
    }

    public void setProgressText(String text) {
        progressBarView.setProgressText(text);
    }

    // Decodes the string table: each chunk is prefixed by its length and XOR-masked with a key and a 7-step pattern
    static {
        // Nine slots, one per token; this class reads every index from 0 to 8.
        String[] tokens = new String[9];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        // The first chunk has no length character before it, so its length is this literal ('E' is
        // 69); the second string's first length is '(' which is 40.
        char chunkLength = 'E';
        int pos = -1;
        decoding:
        while (true) {
            int key = 107;
            String chunk = encoded.substring(++pos, Math.min(pos + chunkLength, encoded.length()));
            int stage = -1;
            while (true) {
                char[] tokenChars = chunk.toCharArray();
                int i = 0;
                while (i < tokenChars.length) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 106;
                            break;
                        case 1:
                            mask = 47;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 87;
                            break;
                        case 4:
                            mask = 89;
                            break;
                        case 5:
                            mask = 99;
                            break;
                        default:
                            mask = 12;
                            break;
                    }
                    // With key 107, index 0 gives 107 ^ 106 = 1, which flips only the lowest bit,
                    // and index 1 gives 107 ^ 47 = 68; the second string uses key 39, so its index
                    // 0 gives 39 ^ 106 = 77.
                    tokenChars[i] = (char) (tokenChars[i] ^ (key ^ mask));
                    i++;
                }

                String finishedToken = new String(tokenChars).intern();
                // Stage -1 handles the first string and, when it runs out, resets pos and the
                // chunk length for the second; stage 0 handles that string and ends the loop when
                // its chunks are used up.
                switch (stage) {
                    case 0:
                        tokens[count++] = finishedToken;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        break decoding;
                    default:
                        tokens[count++] = finishedToken;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue decoding;
                        }
                        encoded = "";
                        length = encoded.length();
                        chunkLength = '(';
                        pos = -1;
                        break;
                }
                key = 39;
                chunk = encoded.substring(++pos, Math.min(pos + chunkLength, encoded.length()));
                stage = 0;
            }
        }
        s_stringTable_private = tokens;
    }
}
