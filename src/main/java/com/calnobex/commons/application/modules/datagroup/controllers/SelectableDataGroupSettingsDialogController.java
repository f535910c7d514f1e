/*
 * Edits a data group's option-made settings with a check box per option, checked where the
 * settings given before showing already hold it. The options are all constants of the settings'
 * option enum where that can be found, else only those already chosen. validate asks for at least
 * one checked option; collectData builds new settings of the same class from the checked options
 * and replaces the ones given, which the caller then reads back.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.validation.ValidationException;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Edits the settings of a data group made of options: a check box for each option the group has. */
public class SelectableDataGroupSettingsDialogController extends DataGroupSettingsDialogController {

    /**
     * Keeps the options' order, so the chosen list collectData builds follows it.
     */
    private final Map<DataGroupSetting, JCheckBox> checkBoxes = new LinkedHashMap<>();

    @Override
    protected JComponent createDialogContent() {
        JPanel options = new JPanel();
        options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
        options.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Settings must be set, and be option-made, before the content is built.
        SelectableDataGroupSettings<?> settings = (SelectableDataGroupSettings<?>) getDataGroupSettings();
        for (DataGroupSetting option : getOptions(settings)) {
            JCheckBox checkBox = new JCheckBox(new CommonsStringKey(option.toString()).getString(),
                    settings.getSelectedDataGroupSettings().contains(option));
            checkBoxes.put(option, checkBox);
            options.add(checkBox);
        }
        // Kept so a validation error can point at the options panel.
        content = options;
        JComponent body = super.createDialogContent();
        // The superclass body gets the options in its centre.
        body.add(options, java.awt.BorderLayout.CENTER);
        return body;
    }

    private JComponent content;

    @Override
    protected void validate() throws Exception {
        // Refuses OK when no option is checked.
        if (checkBoxes.values().stream().noneMatch(JCheckBox::isSelected)) {
            throw new ValidationException(new CommonsStringKey("Choose at least one option").getString(), content);
        }
    }

    @Override
    protected void collectData() throws Exception {
        List<DataGroupSetting> selected = new ArrayList<>();
        checkBoxes.forEach((option, checkBox) -> {
            if (checkBox.isSelected()) {
                selected.add(option);
            }
        });
        // The new settings replace the ones given, for the caller to read after OK.
        setDataGroupSettings(createSettings((SelectableDataGroupSettings<?>) getDataGroupSettings(), selected));
    }

    /** @return the options of the settings' kind: the constants of the option type it is declared with */
    static List<DataGroupSetting> getOptions(SelectableDataGroupSettings<?> settings) {
        List<DataGroupSetting> options = new ArrayList<>();
        // Only the direct superclass is looked at: for settings declared as extending a base typed
        // with an option enum, every constant of that enum becomes an option; otherwise only the
        // options already chosen are offered.
        if (settings.getClass().getGenericSuperclass() instanceof ParameterizedType) {
            Object optionType = ((ParameterizedType) settings.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (optionType instanceof Class && ((Class<?>) optionType).isEnum()) {
                for (Object constant : ((Class<?>) optionType).getEnumConstants()) {
                    options.add((DataGroupSetting) constant);
                }
                return options;
            }
        }
        options.addAll(settings.getSelectedDataGroupSettings());
        return options;
    }

    /** @return settings of the same kind with the options given chosen */
    static SelectableDataGroupSettings<?> createSettings(SelectableDataGroupSettings<?> kind, List<DataGroupSetting> selected) throws ReflectiveOperationException {
        // The settings class needs a public constructor taking a Collection; reflection errors
        // pass out to collectData.
        return kind.getClass().getConstructor(java.util.Collection.class).newInstance(selected);
    }
}
