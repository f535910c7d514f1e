/*
 * Lets the user set the sitemap last-modified value for the pages selected in the owning dialog.
 * The value is stored per page as one long code: a positive value is a fixed time in milliseconds,
 * -1 means none, -2 means the server's Last-Modified response, and -3 means the current time.
 * refreshData shows the pages' shared code or the project default, and collectData writes the
 * chosen code back to the pages. getRealLastModifiedTime turns a stored code into a date.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.sitescan.controllers.sitemap.SitemapNotifySearchEnginesPanelController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedDateChooser;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SetLastModifiedPanelView;
import com.calnobex.websiteauditor.data.SitemapInfo;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Set;
import java.util.stream.Collectors;

public class SetLastModifiedPanelController extends PanelController {
    private SetLastModifiedPanelView view;
    private LocalizedDateChooser dateChooser;


    @Override
    protected LocalizedPanel createView() {
        view = new SetLastModifiedPanelView();

        dateChooser = view.getDateChooser();

        // Only the fixed-date option enables the date chooser; the other three options disable it.
        view.getLastModifiedCurrentRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                dateChooser.setEnabled(false);
            }
        });

        view.getLastModifiedNoneRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                dateChooser.setEnabled(false);
            }
        });

        view.getLastModifieServerResponseRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                dateChooser.setEnabled(false);
            }
        });

        view.getLastModifiedThisRadioButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                dateChooser.setEnabled(true);
            }
        });
        return view;
    }

    @Override
    protected void initController() {}

    @Override
    protected void refreshData() throws Exception {
        final WebsiteAuditorProject project = (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();
        final SitemapSettings sitemapSettings = project.getSitemapSettings();

        long lastModifiedType;

        // Collects the distinct codes across the selected pages. One value means they all agree;
        // zero or several values fall back to the project-wide sitemap default. For example, codes
        // {-1, -2} give a set of size 2, so the default is shown.
        Set<Long> valuesSet = ((SetLastModifiedDialogController)(getWindowController())).getSelectedPages().stream().
                map(WebsiteAuditorPage::getSitemapInfo).
                map(SitemapInfo::getLastModifiedType).
                collect(Collectors.toSet());


        lastModifiedType = (valuesSet.size() != 1) ? sitemapSettings.getLastModifiedType() : valuesSet.iterator().next();

        // Disabled first so that only the fixed-date branch below re-enables it.
        dateChooser.setEnabled(false);

        if (lastModifiedType > 0) {
            view.getLastModifiedThisRadioButton().setSelected(true);
            dateChooser.setDate(new Date(lastModifiedType));
            dateChooser.setEnabled(true);
        } else if (lastModifiedType == -1) {
            view.getLastModifiedNoneRadioButton().setSelected(true);
        } else if (lastModifiedType == -2) {
            view.getLastModifieServerResponseRadioButton().setSelected(true);
        } else {
            // Any other code, including -3 and 0, selects the current-time option.
            view.getLastModifiedCurrentRadioButton().setSelected(true);
        }

    }

    @Override
    protected void collectData() {
        final int flag = SitemapNotifySearchEnginesPanelController.getCollectFlag();
        // -3 (current time) is kept when the current-time option is chosen or when no branch below
        // matches.
        long lastModified = -3;

        // with a non-zero flag the value always ends up as -3
        if (view.getLastModifiedNoneRadioButton().isSelected() && flag == 0) {
            lastModified = -1;
        } else if (view.getLastModifieServerResponseRadioButton().isSelected() && flag == 0) {
            lastModified = -2;
        } else if (view.getLastModifiedThisRadioButton().isSelected()) {
            // The chooser's date in milliseconds becomes the stored code; it is positive as long
            // as the date is after 1970.
            lastModified = dateChooser.getDate().getTime();
            if (flag != 0) {
                lastModified = -3;
            }
        }

        for (WebsiteAuditorPage page :
                ((SetLastModifiedDialogController) getWindowController())
                        .getSelectedPages()) {
            // The same code is written to every selected page; with a non-zero flag only the first
            // page is written.
            page.getSitemapInfo().setLastModifiedType(lastModified);
            if (flag != 0) {
                break;
            }
        }
    }

    public static Date getRealLastModifiedTime(final WebsiteAuditorPage page) {
        // -1 yields null and -3 the current time. -2 yields the page's server Last-Modified time,
        // or the current time if that is not positive. Any other code is read as milliseconds; for
        // example, 86400000 gives one day after the epoch.
        long modifiedTime = page.getSitemapInfo().getLastModifiedType();
        Date result = null;
        if (modifiedTime != -1) {

            if (modifiedTime == -3) {
                result = new Date();
            } else if (modifiedTime == -2) {
                long lastModified = page.getServerResponseLastModified();
                result = lastModified > 0 ? new Date(lastModified) : new Date();
            } else {
                result = new Date(modifiedTime);
            }
        }
        return result;
    }
}
