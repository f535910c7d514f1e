package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.report.props.data.PublishingProfileData;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * The publishing profiles a scheduled report is published with, to tick. The cloud and upload services the
 * profiles publish to can't be had here and the settings hold no profiles (see PublishingProfilesPropertyPaneController),
 * so the list is empty and the report is only made.
 */
public class PublishReportSelectProfilesForTaskPanelController extends PanelController {

    private final DefaultListModel<PublishingProfileData> profiles = new DefaultListModel<>();
    private final JList<PublishingProfileData> profileList = new JList<>(profiles);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(new JScrollPane(profileList), BorderLayout.CENTER);
        return panel;
    }

    /** @return the profiles to choose from: those the settings hold */
    protected List<PublishingProfileData> getPublishingProfiles() {
        return Collections.emptyList();
    }

    @Override
    protected void refreshData() {
        profiles.clear();
        getPublishingProfiles().forEach(profiles::addElement);
    }

    public List<PublishingProfileData> getSelectedProfiles() {
        return profileList.getSelectedValuesList();
    }
}
