/*
 * Builds a two-row form, a URL text field over a LangSelector, for editing one hreflang tag, with
 * getters and setters that convert between the widgets and plain strings, using null for empty
 * choices. Validation is split in two: isValidUrlField and LangSelector.isValidComponent answer
 * whether input is valid, and the validate methods paint a red border when it is not. Choosing
 * x-default disables the region box and makes getCountry return null.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** Edits one hreflang tag: the alternate page's URL, its language (or x-default) and, optionally, its region. */
public class HreflangEditorPanelView extends LocalizedForm {
    private final JTextField urlField = new JTextField();
    private final LangSelector langSelector = new LangSelector();
    private List<String> totalUrls = new ArrayList<>();

    public HreflangEditorPanelView(Controller controller) {
        // Columns are a label, a 4dlu gap and a growing field; rows 1 and 3 hold the URL and
        // language lines, with a 4dlu gap between them.
        super("p, 4dlu, p:g", "p, 4dlu, p", false);
        builder.add(new LocalizedLabel(new WebsiteAuditorStringKey("hreflang.url")), cc.xy(1, 1));
        builder.add(urlField, cc.xy(3, 1));
        builder.add(new LocalizedLabel(new WebsiteAuditorStringKey("hreflang.language")), cc.xy(1, 3));
        builder.add(langSelector, cc.xy(3, 3));
    }

    public JTextField getUrlField() {
        return urlField;
    }

    public LangSelector getLangSelector() {
        return langSelector;
    }

    public boolean isValidUrlField() {
        return StringURLUtil.isValideHttpAddress(getUrl());
    }

    /** Marks the URL field as invalid (red border) where {@code check} is false or its text is no HTTP address. */
    public void validateUrlComponent(boolean check) {
        boolean valid = check && isValidUrlField();
        // Passing false forces the red border whatever the text holds; true restores the
        // look-and-feel's text field border only when the trimmed text is an HTTP address.
        urlField.setBorder(valid ? UIManager.getBorder("TextField.border") : BorderFactory.createLineBorder(Color.RED));
    }

    /** The project's page URLs, offered when the URL field is empty. */
    public void setTotalUrls(List<String> urls) {
        this.totalUrls = new ArrayList<>(urls);
        // The tooltip lists at most the first 20 URLs, one per line, and an empty list clears it.
        // The list is copied, so later changes to the caller's list do not show here.
        urlField.setToolTipText(totalUrls.isEmpty() ? null : String.join("\n", totalUrls.subList(0, Math.min(20, totalUrls.size()))));
    }

    public String getUrl() {
        return urlField.getText().trim();
    }

    public void setUrl(String url) {
        // Null clears the field.
        urlField.setText(url == null ? "" : url);
    }

    public void setLockUrl(boolean lock) {
        urlField.setEditable(!lock);
    }

    public String getLanguage() {
        return langSelector.getLanguage();
    }

    public void setLanguage(String language) {
        langSelector.setLanguage(language);
    }

    public String getCountry() {
        return langSelector.getCountry();
    }

    public void setCountry(String country) {
        langSelector.setCountry(country);
    }

    /**
     * Focus goes to the URL field while it is editable, or to the language box when the URL is
     * locked.
     */
    @Override
    public void requestFocus() {
        (urlField.isEditable() ? urlField : langSelector.languageComboBox).requestFocusInWindow();
    }

    /** The language (ISO 639-1 or x-default) and optional region (ISO 3166-1) of a tag. */
    public static class LangSelector extends JPanel {
        private final JComboBox<String> languageComboBox = new JComboBox<>();
        private final JComboBox<String> countryComboBox = new JComboBox<>();

        LangSelector() {
            super(new FlowLayout(FlowLayout.LEFT, 4, 0));
            setOpaque(false);
            List<String> languages = new ArrayList<>();
            // The empty first entry stands for no language chosen. It is followed by x-default and
            // then the two-letter ISO 639 codes from the JDK.
            languages.add("");
            languages.add(HreflangUtil.X_DEFAULT);
            languages.addAll(Arrays.asList(Locale.getISOLanguages()));
            languageComboBox.setModel(new DefaultComboBoxModel<>(languages.toArray(new String[0])));
            List<String> countries = new ArrayList<>();
            countries.add("");
            for (String country : Locale.getISOCountries()) {
                // Region codes are lowercased, e.g. US becomes us, so setCountry must be given
                // lowercase codes. An uppercase value is not in the list, and because the box is
                // not editable it leaves the selection unchanged.
                countries.add(country.toLowerCase(Locale.ENGLISH));
            }
            countryComboBox.setModel(new DefaultComboBoxModel<>(countries.toArray(new String[0])));
            // The region box is enabled for every language except x-default.
            languageComboBox.addActionListener(e -> countryComboBox.setEnabled(!HreflangUtil.X_DEFAULT.equals(getLanguage())));
            add(languageComboBox);
            add(countryComboBox);
        }

        public void addActionListener(ActionListener listener) {
            // The listener is told of a change in either box.
            languageComboBox.addActionListener(listener);
            countryComboBox.addActionListener(listener);
        }

        public boolean isValidComponent() {
            String language = getLanguage();
            // Valid once any entry other than the empty first one is chosen, because getLanguage
            // turns the empty entry into null.
            return language != null && !language.isEmpty();
        }

        /** Marks the language as invalid (red border) where {@code check} is false or none is chosen. */
        public void validate(boolean check) {
            boolean valid = check && isValidComponent();
            // A valid box gets a null border, which returns it to its default look; false, or no
            // language chosen, gives a red line.
            languageComboBox.setBorder(valid ? null : BorderFactory.createLineBorder(Color.RED));
        }

        String getLanguage() {
            Object language = languageComboBox.getSelectedItem();
            // The empty entry and no selection both come back as null.
            return language == null || language.toString().isEmpty() ? null : language.toString();
        }

        void setLanguage(String language) {
            languageComboBox.setSelectedItem(language == null ? "" : language);
        }

        String getCountry() {
            Object country = countryComboBox.getSelectedItem();
            // Null when no region or the empty entry is chosen, and also while the box is disabled
            // for x-default, even if a region is still selected.
            return country == null || country.toString().isEmpty() || !countryComboBox.isEnabled() ? null : country.toString();
        }

        void setCountry(String country) {
            // Null selects the empty entry, which clears the region.
            countryComboBox.setSelectedItem(country == null ? "" : country);
        }
    }
}
