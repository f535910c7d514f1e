/*
 * Binds the site-scan spider options view to abstract getter and setter pairs that subclasses back
 * with their own storage. createView builds the view and wires the two word checkboxes to refresh
 * their enabled state on each click. refreshData copies the stored values into the view, validate
 * rejects empty required text, and collectData writes the view back through the setters. The view
 * field is only set in createView, so the other three methods rely on it having run first.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.views.SiteScanSpiderOptionsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class SiteScanSpiderOptionsPanelController extends PanelController {

    /**
     * The keys are used out of order: index 2 for the contain-words error, index 0 for the
     * except-words error, and index 1 for the extensions error.
     */
    private static final String[] validationKeys = {
            decode(""),
            decode(""),
            decode("")
    };

    private SiteScanSpiderOptionsPanelView view;

    /**
     * Reverses the XOR masking applied to the string constants.
     */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        // Same scheme as above with this class's own five masks, repeating by index modulo 5.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 47;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * @see PanelController#createView()
     */
    protected LocalizedPanel createView() {
        this.view = new SiteScanSpiderOptionsPanelView();

        view.getContainWordsCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                view.setContainWordsEnabled();
            }
        });
        view.getExceptWordsCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                view.setExceptWordsEnabled();
            }
        });
        return view;
    }

    /**
     * @see PanelController#initController()
     */
    protected void initController() {
    }

    /**
     * @see PanelController#refreshData()
     */
    protected void refreshData() throws Exception {
        view.getWithoutExtensionCheckBox().setSelected(isWithoutExtension());
        view.getContainWordsCheckBox().setSelected(isContainWords());
        view.getExceptWordsCheckBox().setSelected(isExceptWords());

        view.getContainWordsTextField().setText(StringUtil.getStringOrEmpty(getContainWords()));
        view.getExceptWordsTextField().setText(StringUtil.getStringOrEmpty(getExceptWords()));
        view.getExtensionsTextField().setText(StringUtil.getStringOrEmpty(getExtensions()));

        // The enabled state is refreshed after the checkboxes are set, so it follows the loaded
        // values rather than the view's previous state.
        view.setContainWordsEnabled();
        view.setExceptWordsEnabled();

        view.getIgnoreDifferentParamsBox().setSelected(isIgnoreDifferentParams());
    }

    /**
     * @see PanelController#validate()
     */
    protected void validate() throws ValidationException {
        // Text is trimmed before the emptiness check, so whitespace alone counts as empty. The
        // text field is passed with the exception, presumably to point the error at that field.
        if (view.getContainWordsCheckBox().isSelected() &&
            StringUtil.isEmpty(view.getContainWordsTextField().getText().trim())) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(validationKeys[2]), view.getContainWordsTextField());
        }
        if (view.getExceptWordsCheckBox().isSelected() &&
            StringUtil.isEmpty(view.getExceptWordsTextField().getText().trim())) {
            throw new LocalizedValidationException(new WebsiteAuditorStringKey(validationKeys[0]), view.getExceptWordsTextField());
        }
        // Extensions are required only while the without-extension box is unticked.
        if (!view.getWithoutExtensionCheckBox().isSelected()) {
            if (StringUtil.isEmpty(view.getExtensionsTextField().getText().trim())) {
                throw new LocalizedValidationException(new WebsiteAuditorStringKey(validationKeys[1]), view.getExtensionsTextField());
            }
        }
    }

    /**
     * @see PanelController#collectData()
     */
    protected void collectData() {
        // The boolean and String setContainWords and setExceptWords are overloads, picked by
        // argument type.
        setContainWords(view.getContainWordsCheckBox().isSelected());
        setWithoutExtension(view.getWithoutExtensionCheckBox().isSelected());
        setExceptWords(view.getExceptWordsCheckBox().isSelected());

        // Texts are stored untrimmed, even though validate checks the trimmed form.
        setContainWords(view.getContainWordsTextField().getText());
        setExtensions(view.getExtensionsTextField().getText());
        setExceptWords(view.getExceptWordsTextField().getText());


        setIgnoreDifferentParams(view.getIgnoreDifferentParamsBox().isSelected());
    }

    protected abstract boolean isWithoutExtension();

    protected abstract void setWithoutExtension(boolean withoutExtension);

    protected abstract boolean isContainWords();

    protected abstract void setContainWords(boolean containWords);

    protected abstract boolean isExceptWords();

    protected abstract void setExceptWords(boolean exceptWords);

    protected abstract String getContainWords();

    protected abstract void setContainWords(String containWords);

    protected abstract String getExceptWords();

    protected abstract void setExceptWords(String exceptWords);

    protected abstract String getExtensions();

    protected abstract void setExtensions(String extensions);

    protected abstract boolean isIgnoreDifferentParams();

    protected abstract void setIgnoreDifferentParams(boolean ignoreDiffParams);
}
