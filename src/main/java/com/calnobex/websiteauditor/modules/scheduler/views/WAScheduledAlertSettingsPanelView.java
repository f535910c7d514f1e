package com.calnobex.websiteauditor.modules.scheduler.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * When a scheduled site audit alerts the user: where errors are found, where warnings arise; and the e-mail
 * addresses the alerts go to.
 */
public class WAScheduledAlertSettingsPanelView extends LocalizedPanel {

    private final CheckboxPanel errorsCheckboxPanel = new CheckboxPanel();
    private final CheckboxPanel warningsCheckboxPanel = new CheckboxPanel();
    private final EmailChips emailChips = new EmailChips();

    public WAScheduledAlertSettingsPanelView() {
        super(new BorderLayout());
        JPanel conditions = new JPanel(new GridLayout(0, 1));
        conditions.setOpaque(false);
        conditions.add(errorsCheckboxPanel);
        conditions.add(warningsCheckboxPanel);
        add(conditions, BorderLayout.NORTH);
        add(emailChips, BorderLayout.CENTER);
    }

    public CheckboxPanel getErrorsCheckboxPanel() {
        return errorsCheckboxPanel;
    }

    public CheckboxPanel getWarningsCheckboxPanel() {
        return warningsCheckboxPanel;
    }

    public EmailChips getEmailChips() {
        return emailChips;
    }

    /** Ticks both conditions, as a new task alerts of both. */
    public void setDefault() {
        for (CheckboxPanel panel : Arrays.asList(errorsCheckboxPanel, warningsCheckboxPanel)) {
            panel.getCheckBox().setSelected(true);
            panel.getCheckBoxLabel().ifPresent(label -> label.setEnabled(true));
        }
    }

    /** Shows the task's alert addresses, or the user's own where the task has none. */
    public void refreshDataOfEmailBlock(List<String> emails, String profileEmail) {
        List<String> shown = new ArrayList<>(emails);
        if (shown.isEmpty() && profileEmail != null) {
            shown.add(profileEmail);
        }
        emailChips.setEmails(shown);
    }

    /** A condition's tick with its label, greyed while it is off. */
    public static class CheckboxPanel extends JPanel {

        private final JCheckBox checkBox = new JCheckBox();
        private final JLabel checkBoxLabel = new JLabel();

        CheckboxPanel() {
            super(new BorderLayout());
            setOpaque(false);
            add(checkBox, BorderLayout.WEST);
            add(checkBoxLabel, BorderLayout.CENTER);
        }

        public JCheckBox getCheckBox() {
            return checkBox;
        }

        public Optional<JLabel> getCheckBoxLabel() {
            return Optional.of(checkBoxLabel);
        }
    }

    /** The alert addresses, comma separated. */
    public static class EmailChips extends JPanel {

        private final JTextField emailsField = new JTextField();

        EmailChips() {
            super(new BorderLayout());
            setOpaque(false);
            emailsField.setEditable(false);
            add(emailsField, BorderLayout.NORTH);
        }

        /** Lets the field take input (once the panel shows the task's addresses). */
        public void activateListeners() {
            emailsField.setEditable(true);
        }

        public void setEmails(List<String> emails) {
            emailsField.setText(String.join(", ", emails));
        }

        public List<String> getEmails() {
            return Arrays.stream(emailsField.getText().split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        }
    }
}
