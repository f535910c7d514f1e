/*
 * Edits the task's frequency string, which is a ChronoUnit name, a space and an HH:mm time, using
 * a period combo box and a time spinner. refreshData splits the stored string into the two
 * controls, and collectData joins them back, so both must keep the same format.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import java.awt.FlowLayout;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * How often the scheduled task runs: every day, week or month, at a time of day. Written into the task's
 * settings as the period and the time ({@code DAYS 09:00}).
 */
public class AddScheduledTaskSetFrequencyWizardPanelController extends WizardPanelController {

    /**
     * Only days, weeks and months can be chosen; the first item, DAYS, stays selected until
     * refreshData sets another.
     */
    private final JComboBox<ChronoUnit> periodComboBox = new JComboBox<>(new ChronoUnit[]{ChronoUnit.DAYS, ChronoUnit.WEEKS, ChronoUnit.MONTHS});
    private final JSpinner timeSpinner = new JSpinner(new SpinnerDateModel());

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        timeSpinner.setEditor(new JSpinner.DateEditor(timeSpinner, "HH:mm"));
        panel.add(periodComboBox);
        panel.add(timeSpinner);
        return panel;
    }

    protected ScheduledTaskSettingsConfigurer getScheduledTaskSettingsConfigurer() {
        return getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer();
    }

    @Override
    protected void refreshData() {
        String frequency = getScheduledTaskSettingsConfigurer().getFrequency();
        // Without a stored value, or without a space in it, the period stays as it is and the time
        // defaults to 09:00.
        LocalTime time = LocalTime.of(9, 0);
        if (frequency != null && frequency.contains(" ")) {
            // For example, "WEEKS 14:30" selects WEEKS and sets the time to 14:30. A name that is
            // not a ChronoUnit, or a time that can't be parsed, throws.
            periodComboBox.setSelectedItem(ChronoUnit.valueOf(frequency.substring(0, frequency.indexOf(' '))));
            time = LocalTime.parse(frequency.substring(frequency.indexOf(' ') + 1));
        }
        // Only the hour and minute are set on today's date; the rest of the Date is ignored when
        // it is read back.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        timeSpinner.setValue(calendar.getTime());
    }

    @Override
    protected void collectData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date) timeSpinner.getValue());
        LocalTime time = LocalTime.of(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // LocalTime prints a time with zero seconds as HH:mm, so WEEKS at 14:30 is stored as
        // "WEEKS 14:30", the same form refreshData parses.
        getScheduledTaskSettingsConfigurer().setFrequency(((ChronoUnit) periodComboBox.getSelectedItem()).name() + " " + time);
    }

    /** @return no step: the task is made here, unless the program adds its alert step */
    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return null;
    }
}
