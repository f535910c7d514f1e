/*
 * Connects a crawl-settings filtering view to CrawlingSettings, with include and exclude URL
 * filters, each behind a checkbox, and a list of HTML extensions. The constructor builds the view
 * through the subclass and then sets up its behaviour. restoreFrom fills the view from settings by
 * joining each list with single spaces, and storeTo splits the text back into lists. validate is
 * meant to run before storeTo and stops at the first empty required field.
 */
package com.calnobex.sitescan.crawling.settings.controller;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.validation.LocalizedNotEmptyValidation;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.modules.customsearch.view.CustomSearchSettingsFilteringView;
import com.calnobex.websiteauditor.data.HtmlExtensionUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

public abstract class AbstractFilteringViewController<T extends CustomSearchSettingsFilteringView> implements SpecifyCrawlingViewController {
    private final T view;

    /**
     * Three message keys, built once when the class loads; validate reads index 2 for include, 0
     * for exclude and 1 for HTML extensions.
     */
    private static final String[] validationKeys;

    // Decodes the localization keys used by validate()
    static {
        String[] keys = new String[3];
        int keyIndex = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // Length of the chunk being read; after each chunk, the character that follows it gives
        // the length of the next one.
        char chunkLength = 'F';
        int offset = -1;
        outer:
        while (true) {
            offset++;
            char[] chunk = encoded.substring(offset, Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int position = 0;
            int limit = chunk.length;
            int seed = 80;
            int state;
            if (chunk.length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int mask = seed;
                    int index = position;
                    while (true) {
                        char current = chunk[index];
                        int salt;
                        // The XOR mask for each character combines the seed with a salt picked by
                        // its position modulo 7, so the salts repeat every seven characters.
                        switch (position % 7) {
                            case 0:
                                salt = 112;
                                break;
                            case 1:
                                salt = 15;
                                break;
                            case 2:
                                salt = 51;
                                break;
                            case 3:
                                salt = 34;
                                break;
                            case 4:
                                salt = 94;
                                break;
                            case 5:
                                salt = 71;
                                break;
                            default:
                                salt = 73;
                                break;
                        }
                        chunk[index] = (char) (current ^ (mask ^ salt));
                        position++;
                        if (seed != 0) {
                            break;
                        }
                        mask = seed;
                        index = seed;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= position) {
                    // Each finished chunk becomes the next key in the array, in the order the
                    // chunks appear.
                    String key = new String(chunk).intern();
                    keys[keyIndex++] = key;
                    if ((offset += chunkLength) < encodedLength) {
                        chunkLength = encoded.charAt(offset);
                        break;
                    }
                    break outer;
                }
                state = 0;
            }
        }
        validationKeys = keys;
    }

    /**
     * createView runs from the superclass constructor, so subclass fields are not yet initialized
     * when it runs. Listeners are added before the fields are disabled, so later checkbox changes
     * can enable them again. afterInit runs in between.
     */
    public AbstractFilteringViewController() {
        this.view = createView();

        addCheckBoxListeners();
        afterInit();
        disableTextFields();
    }

    protected abstract T createView();

    @Override
    public T getView() {
        return view;
    }

    /**
     * Settings must be non-null. If setSelected changes a checkbox state, the model listeners run
     * and enable or disable the matching text field. Each list is copied before it is joined, so
     * ["a","b"] shows as "a b".
     */
    @Override
    public void restoreFrom(CrawlingSettings settings) {
        String[] flags = SpecifyCrawlingSettingsPojoController.getFlags();
        view.getExcludeCheckBox().setSelected(settings.isUseExcludeFilter());
        view.getIncludeCheckBox().setSelected(settings.isUseIncludeFilter());
        view.getExcludeTextField().setText(new ArrayList<>(settings.getExcludeFilters()).stream()
                .collect(Collectors.joining(" ")));
        view.getIncludeTextField().setText(new ArrayList<>(settings.getIncludeFilters()).stream()
                .collect(Collectors.joining(" ")));
        view.getHtmlExtensions().setText(new ArrayList<>(settings.getHtmlExtensions()).stream()
                .collect(Collectors.joining(" ")));
        if (WebsiteAuditorStringKey.getState() == 0) {
            SpecifyCrawlingSettingsPojoController.setFlags(new String[4]);
        }
    }

    @Override
    public void validate() throws ValidationException {
        try {
            if (view.getIncludeCheckBox().isSelected()) {
                new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(validationKeys[2]))
                        .validate(view.getIncludeTextField(), view.getIncludeTextField().getText());
            }
        } catch (ValidationException e) {
            throw e;
        }

        try {
            if (view.getExcludeCheckBox().isSelected()) {
                new LocalizedNotEmptyValidation(new WebsiteAuditorStringKey(validationKeys[0]))
                        .validate(view.getExcludeTextField(), view.getExcludeTextField().getText());
            }
        } catch (ValidationException e) {
            throw e;
        }

        try {
            // The check runs on the formatted value, so text that formats to nothing fails just
            // like an empty field.
            if (HtmlExtensionUtil.format(view.getHtmlExtensions().getText()).isEmpty()) {
                throw new LocalizedValidationException(new WebsiteAuditorStringKey(validationKeys[1]), view.getHtmlExtensions());
            }
        } catch (ValidationException e) {
            throw e;
        }
    }

    @Override
    public void storeTo(CrawlingSettings settings) {
        settings.setUseIncludeFilter(view.getIncludeCheckBox().isSelected());
        // split(" ") leaves empty strings between consecutive spaces, and the filter removes them.
        // For example, "a  b" gives ["a","","b"], which becomes [a, b], and empty text becomes an
        // empty list.
        settings.setIncludeFilters(Arrays.asList(view.getIncludeTextField().getText().split(" ")).stream()
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList()));

        settings.setUseExcludeFilter(view.getExcludeCheckBox().isSelected());
        settings.setExcludeFilters(Arrays.asList(view.getExcludeTextField().getText().split(" ")).stream()
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList()));

        settings.setHtmlExtensions(HtmlExtensionUtil.format(view.getHtmlExtensions().getText()));
    }

    protected void addCheckBoxListeners() {
        // ButtonModel change events also fire for arm, press and rollover, so the field's enabled
        // state is set again from the current selection each time.
        view.getIncludeCheckBox().getModel().addChangeListener(event -> {
            view.getIncludeTextField().setEnabled(view.getIncludeCheckBox().isSelected());
        });
        view.getExcludeCheckBox().getModel().addChangeListener(event -> {
            view.getExcludeTextField().setEnabled(view.getExcludeCheckBox().isSelected());
        });
    }

    protected void disableTextFields() {
        view.getIncludeTextField().setEnabled(false);
        view.getExcludeTextField().setEnabled(false);
    }

    /**
     * Hook for subclasses with an empty default. It runs after the listeners are attached and
     * before the text fields are disabled.
     */
    protected void afterInit() {
    }
}
