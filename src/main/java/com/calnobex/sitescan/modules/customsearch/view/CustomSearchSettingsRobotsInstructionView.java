/*
 * Builds a Swing settings form with three option rows, each a bold checkbox paired with inputs and
 * followed by a description label: a checkbox with a combo box and a text field, a checkbox with
 * an editable combo box, and a checkbox with a spinner. The constructor lays everything out once
 * through buildLayout. The form attaches no listeners itself; the getters hand the same components
 * to the code that reads or wires them. Layout specs and text keys are looked up by index in a
 * string table that the static initializer fills when the class loads.
 */
package com.calnobex.sitescan.modules.customsearch.view;

import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Custom Search Settings Robots Instruction View
 */
public class CustomSearchSettingsRobotsInstructionView extends LocalizedForm {
    /**
     * Only buildLayout assigns these fields, so references taken through the getters stay valid
     * once the constructor returns.
     */
    private LocalizedCheckBox robotsCheckBox;
    private JComboBox<String> robotsComboBox;
    private JTextField robotsTextField;
    private LocalizedCheckBox userAgentCheckBox;
    private JComboBox<String> userAgentComboBox;
    private JTextField userAgentTextField;
    private LocalizedCheckBox limitCheckBox;
    private JSpinner limitSpinner;

    public CustomSearchSettingsRobotsInstructionView() {
        // The column spec is UiUtil's checkbox left-edge offset joined with a table entry, so the
        // form's first column starts where checkbox labels start; the fields stay null until
        // buildLayout runs.
        super(UiUtil.getCheckBoxLabelStartFromLeftEdge() + s_stringTable_private[8], "", false);

        buildLayout();
    }

    protected void buildLayout() {
        // The user agent combo is created and made editable before the factory call, which returns
        // a separate text field tied to it; the combo is placed in the layout only later, in its
        // own row.
        userAgentComboBox = new JComboBox<>();
        userAgentComboBox.setEditable(true);
        userAgentComboBox.setModel(new DefaultComboBoxModel<>());
        userAgentTextField = ComponentFactory.createTextFieldWithComboBox(userAgentComboBox, new WebsiteAuditorStringKey(s_stringTable_private[0]));

        defaultRowSpec = "";

        nextLine();

        robotsCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(s_stringTable_private[5]));
        robotsComboBox = new JComboBox<>();
        robotsTextField = new JTextField();
        // Each option row is followed by a gap, its description label and another gap, so moving a
        // row means moving its label with it.
        addRow(createComboTextRow(robotsCheckBox, robotsComboBox, robotsTextField));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(s_stringTable_private[4])), 2, 1);
        gap();
        userAgentCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(s_stringTable_private[6]));
        addRow(createComboRow(userAgentCheckBox, userAgentComboBox));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(s_stringTable_private[2])), 2, 1);
        gap();
        limitCheckBox = ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(s_stringTable_private[10]));
        limitSpinner = new JSpinner();
        addRow(createSpinnerRow(limitCheckBox, limitSpinner));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(s_stringTable_private[3])), 2, 1);
        if (WebsiteAuditorStringKey.getControlFlag() != 0) {
            setDecodedStrings(new String[1]);
        }
    }

    public JTextField getRobotsTextField() {
        return robotsTextField;
    }

    public LocalizedCheckBox getRobotsCheckBox() {
        return robotsCheckBox;
    }

    public JComboBox<String> getRobotsComboBox() {
        return robotsComboBox;
    }

    public LocalizedCheckBox getUserAgentCheckBox() {
        return userAgentCheckBox;
    }

    public JComboBox<String> getUserAgentComboBox() {
        return userAgentComboBox;
    }

    public JTextField getUserAgentTextField() {
        return userAgentTextField;
    }

    public LocalizedCheckBox getLimitCheckBox() {
        return limitCheckBox;
    }

    public JSpinner getLimitSpinner() {
        return limitSpinner;
    }

    /**
     * Each row helper returns a transparent nested form filled in an anonymous subclass's
     * initializer, so the parent's background shows through; controls go into odd columns, leaving
     * the columns between them empty.
     */
    private Component createSpinnerRow(final LocalizedCheckBox checkBox, final JSpinner spinner) {
        return new LocalizedForm(s_stringTable_private[1], "", false) {
            {
                setOpaque(false);
                add(checkBox, cc.xy(1, 1));
                add(spinner, cc.xy(3, 1));
            }
        };
    }


    private Component createComboRow(final LocalizedCheckBox checkBox, final JComboBox<String> comboBox) {
        return new LocalizedForm(s_stringTable_private[7], "", false) {
            {
                setOpaque(false);
                add(checkBox, cc.xy(1, 1));
                add(comboBox, cc.xy(3, 1));
            }
        };
    }

    /**
     * Same pattern with a third control in column 5, so this row's column spec has to reach column
     * 5.
     */
    private Component createComboTextRow(final LocalizedCheckBox checkBox, final JComboBox<String> comboBox, final JTextField textField) {
        return new LocalizedForm(s_stringTable_private[9], "", false) {
            {
                setOpaque(false);
                add(checkBox, cc.xy(1, 1));
                add(comboBox, cc.xy(3, 1));
                add(textField, cc.xy(5, 1));
            }
        };
    }

    /**
     * Filled once by the static initializer and afterwards only read by index; this class uses
     * every index from 0 to 10.
     */
    private static final String[] s_stringTable_private;
    private static String[] s_decodedTable_private;

    public static void setDecodedStrings(String[] decodedStrings) {
        s_decodedTable_private = decodedStrings;
    }

    public static String[] getDecodedStrings() {
        return s_decodedTable_private;
    }

    // Decodes the string table: each chunk is prefixed by its length and XOR-masked with a key and a 7-step pattern
    static {
        // Exactly eleven slots; more chunks than that would throw ArrayIndexOutOfBoundsException
        // during class initialization.
        String[] tokens = new String[11];
        int count = 0;
        setDecodedStrings(new String[1]);
        String encoded = "";
        int length = encoded.length();
        // The first chunk has no length character in front of it, so its length is this literal
        // ('Y' is 89); pos starts at -1 so the pre-increment lands on index 0.
        char chunkLength = 'Y';
        int pos = -1;
        decoding:
        while (true) {
            int key = 69;
            // Math.min clamps the end index, so a final chunk shorter than its stated length is
            // taken as it is instead of throwing.
            String chunk = encoded.substring(++pos, Math.min(pos + chunkLength, encoded.length()));
            int stage = -1;
            while (true) {
                char[] tokenChars = chunk.toCharArray();
                int i = 0;
                while (i < tokenChars.length) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 108;
                            break;
                        case 1:
                            mask = 9;
                            break;
                        case 2:
                            mask = 65;
                            break;
                        case 3:
                            mask = 65;
                            break;
                        case 4:
                            mask = 33;
                            break;
                        case 5:
                            mask = 49;
                            break;
                        default:
                            mask = 12;
                            break;
                    }
                    // Each char is XORed with key ^ mask, and the mask repeats every seven
                    // positions; with key 69, index 0 gives 69 ^ 108 = 41, and index 7 gives the
                    // same value.
                    tokenChars[i] = (char) (tokenChars[i] ^ (key ^ mask));
                    i++;
                }

                String finishedToken = new String(tokenChars).intern();
                // Stage -1 covers the first string: after a token is stored, pos jumps to the next
                // length character; when none remains, the loop switches to the second string, and
                // stage 0 ends the loop once that string runs out.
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
                        chunkLength = '\u001b';
                        pos = -1;
                        break;
                }
                // Key 68 applies to every chunk of the second string; at index 0, for example, 68
                // ^ 108 = 40.
                key = 68;
                chunk = encoded.substring(++pos, Math.min(pos + chunkLength, encoded.length()));
                stage = 0;
            }
        }
        s_stringTable_private = tokens;
    }
}
