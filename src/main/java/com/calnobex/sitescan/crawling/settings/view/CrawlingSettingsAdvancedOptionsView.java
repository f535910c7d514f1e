/*
 * Builds a Swing form of crawl options: subdomain crawling, cookies, an accepted-language choice
 * and site authentication. Each option is laid out as a bold green check box followed by a
 * description label and gaps. Setters and getters go straight to the components, and the three
 * accepted-language controls are handed out directly. checkUsernameField and checkPasswordField
 * run LocalizedNotEmptyValidation on the credential fields and may throw ValidationException. The
 * credential rows are tied to the authenticate box through ComponentBehaviorUtils.
 */
package com.calnobex.sitescan.crawling.settings.view;

import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.application.modules.workspace.CheckBoxDecorator;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.ComponentBehaviorUtils;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Advanced options settings
 */
public class CrawlingSettingsAdvancedOptionsView extends LocalizedForm {

    private final JCheckBox allowCookiesCheckBox;
    private final JCheckBox enableCrawlSubdomainCheckBox;
    private final JCheckBox authenticateCheckBox;
    private final JTextField usernameField;
    private final JPasswordField passwordField;

    private LocalizedCheckBox acceptedLanguageCheckBox;
    private JComboBox<String> acceptedLanguageComboBox;
    private JTextField acceptedLanguageTextField;

    /**
     * Texts are looked up by array position. The constructor and validators pass entries as
     * localization keys, layout specs and field arguments, so reordering the array changes which
     * text each component gets.
     */
    private static final String[] strings;

    // Decodes the obfuscated string constants
    static {
        String[] decoded = new String[17];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        int chunkLength = 'R';
        int key = 89;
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
                        mask = 69;
                        break;
                    case 1:
                        mask = 98;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 84;
                        break;
                    case 4:
                        mask = 111;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 83;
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
            chunkLength = 'L';
            key = 87;
            lastPart = true;
            offset = -1;
        }
        strings = decoded;
    }

    public CrawlingSettingsAdvancedOptionsView() {
        super(UiUtil.getCheckBoxLabelStartFromLeftEdge() + strings[12], "", false);
        defaultRowSpec = "";
        nextLine();

        // Every option block follows the same pattern: a bold check box styled green, a gap, a
        // description label added with argument 2, then two gaps before the next block.
        addRow(enableCrawlSubdomainCheckBox = CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[16]))));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(strings[6])), 2);
        gap();
        gap();
        
        addRow(allowCookiesCheckBox = CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[5]))));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(strings[13])), 2);
        gap();
        gap();

        // The combo box is editable and starts with an empty DefaultComboBoxModel, so the user can
        // type a language value. The text field that ComponentFactory builds around the combo is
        // kept for getAcceptedLanguageTextField.
        acceptedLanguageComboBox = new JComboBox<String>();
        acceptedLanguageComboBox.setEditable(true);
        acceptedLanguageComboBox.setModel(new DefaultComboBoxModel<String>());
        acceptedLanguageTextField = ComponentFactory.createTextFieldWithComboBox(acceptedLanguageComboBox, new WebsiteAuditorStringKey(strings[11]));
        // The language check box and combo box share one row through the nested form from
        // createAcceptedLanguageRow. The assignment inside the call keeps the check box for its
        // getter and for setBackground.
        addRow(createAcceptedLanguageRow(
                acceptedLanguageCheckBox = (LocalizedCheckBox)CheckBoxDecorator.decorateGreenStyle(
                        ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[15]))),
                acceptedLanguageComboBox), 1, 4);
        
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(strings[10])), 2);
        gap();
        gap();
        
        // This block ends with a single gap instead of two, because the username and password
        // label/field pairs follow directly.
        addRow(authenticateCheckBox = CheckBoxDecorator.decorateGreenStyle(ComponentFactory.createBoldCheckBox(new WebsiteAuditorStringKey(strings[0]))));
        gap();
        addRow(ComponentFactory.descriptionLabel(new WebsiteAuditorStringKey(strings[2])), 2);
        gap();

        LocalizedLabel usernameLabel = ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[7]));
        addCell(usernameLabel, 2);
        addCell(usernameField = ComponentFactory.createTextField(strings[9]), 4);
        gap();

        LocalizedLabel passwordLabel = ComponentFactory.boldLabel(new WebsiteAuditorStringKey(strings[4]));
        addCell(passwordLabel, 2);
        addCell(passwordField = ComponentFactory.createPasswordField(strings[14]), 4);

        // All four credential components are passed together, so both labels and both fields
        // follow the authenticate box's selection as one group.
        ComponentBehaviorUtils.hideWhenUnselected(authenticateCheckBox, 
                                                  new JComponent[]{usernameLabel, usernameField, passwordLabel, passwordField});

    }

    public void setAllowCookies(boolean cookies) {
        allowCookiesCheckBox.setSelected(cookies);
    }

    public void setEnableCrawlSubdomain(boolean enableCrawlSubdomain) {
        enableCrawlSubdomainCheckBox.setSelected(enableCrawlSubdomain);
    }

    public void setAuthenticateOnSite(boolean authenticateOnSite) {
        authenticateCheckBox.setSelected(authenticateOnSite);
    }

    public void setUsername(String username) {
        usernameField.setText(username);
    }

    public void setPassword(String password) {
        passwordField.setText(password);
    }

    public boolean isSelectedCrawlSubdomain() {
        return enableCrawlSubdomainCheckBox.isSelected();
    }

    public boolean isAllowedCookies() {
        return allowCookiesCheckBox.isSelected();
    }

    /**
     * Wraps the check box and combo box in a nested form so they sit on one line of the parent.
     * The check box goes in column 1 and the combo in column 3, leaving column 2 empty between
     * them.
     */
    private Component createAcceptedLanguageRow(LocalizedCheckBox acceptedLangCheckBox, JComboBox<String> comboBox) {
        LocalizedForm form = new LocalizedForm(strings[8], "", false) {
            {
                // Non-opaque, so the parent's background shows through. setBackground recolours
                // only the parent and its check boxes, not this nested form.
                setOpaque(false);
                add(acceptedLangCheckBox, cc.xy(1, 1));
                add(comboBox, cc.xy(3, 1));
            }
        };

        return form;
    }

    public LocalizedCheckBox getAcceptedLanguageCheckBox() {
        return acceptedLanguageCheckBox;
    }

    public JComboBox<String> getAcceptedLanguageComboBox() {
        return acceptedLanguageComboBox;
    }

    public JTextField getAcceptedLanguageTextField() {
        return acceptedLanguageTextField;
    }

    public boolean isSelectedAuthenticate() {
        return authenticateCheckBox.isSelected();
    }

    public String getUsername() {
        return usernameField.getText();
    }

    public String getPassword() {
        // JPasswordField returns a char array, which is turned into a String here. This gives
        // callers and checkPasswordField the same type that getUsername returns.
        return new String(passwordField.getPassword());
    }

    public void checkPasswordField() throws ValidationException {
        // The field component is passed together with its current text, so the not-empty rule has
        // both the value and the component it came from.
        new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(strings[3])).validate(passwordField, getPassword());
    }

    public void checkUsernameField() throws ValidationException {
        // Same check as checkPasswordField, applied to the username field under its own message
        // key.
        new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(strings[1])).validate(usernameField, getUsername());
    }

    /**
     * setBackground can run while the superclass constructor is still executing, before this
     * class's fields are assigned. The null check on acceptedLanguageCheckBox skips the child
     * updates in that case.
     */
    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (acceptedLanguageCheckBox != null) {
            acceptedLanguageCheckBox.setBackground(bg);
            allowCookiesCheckBox.setBackground(bg);
            enableCrawlSubdomainCheckBox.setBackground(bg);
            authenticateCheckBox.setBackground(bg);
        }
    }
}
