/*
 * Drives the settings panel of the site-scan summary widget, showing the factor checkbox group
 * only while the factors combo box has TOTAL_ISSUES selected and resizing the window to match.
 * refreshData copies the saved factor selection into the checkbox model, validate rejects an empty
 * selection while TOTAL_ISSUES is chosen, and collectData writes the selection back into the
 * settings fetched through WidgetSettingsProvider. All three read summaryPanelView, which is only
 * assigned in createSummaryWidgetPanelView, so that method must run before any of them.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.auditcommon.report.view.components.GroupCheckBoxList.DefaultGroupCheckBoxListModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.widget.controllers.settings.CommonSummaryWidgetPanelController;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.views.settings.CommonSummaryWidgetPanelView;
import com.calnobex.commons.gui.util.WindowDimensions;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;
import com.calnobex.sitescan.report.views.SiteScanSummaryWidgetPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

public class SiteScanSummaryWidgetPanelController extends CommonSummaryWidgetPanelController {
    /**
     * Assigned when the view is created; refreshData, validate and collectData dereference it
     * without a null check.
     */
    private SiteScanSummaryWidgetPanelView summaryPanelView;
    /**
     * Static, so it is shared by every controller instance; flowStateCode reports 75 while it is 0
     * and 0 otherwise.
     */
    private static int flowState;
    private static String[] markers;
    private static final String NO_FACTORS_SELECTED_KEY;

    static {
        // At class initialisation flowState still holds its default 0, so flowStateCode returns 75
        // and this branch is skipped.
        if (flowStateCode() == 0) {
            setFlowState(114);
        }
        // Decodes the message key with a rotating XOR mask
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 65;
                    break;
                case 4:
                    mask = 22;
                    break;
                case 5:
                    mask = 97;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (41 ^ mask));
            index++;
        }
        // The interned result is the key passed to WebsiteAuditorStringKey for the empty-selection
        // message in validate.
        NO_FACTORS_SELECTED_KEY = new String(chars).intern();
    }

    @Override
    protected CommonSummaryWidgetPanelView createSummaryWidgetPanelView() {
        summaryPanelView = new SiteScanSummaryWidgetPanelView();
        // The listener runs on every combo box action, so the group's visibility and the window
        // size follow the current choice.
        summaryPanelView.getFactorsComboBox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int code = SiteScanSummaryWidgetPanelController.flowStateCode();
                // Enum constants are singletons, so the identity comparison is enough to detect
                // TOTAL_ISSUES.
                boolean totalIssues = summaryPanelView.getFactorsComboBox().getSelectedItem() == SiteScanSummaryWidgetSettings.SummaryFactor.TOTAL_ISSUES;
                summaryPanelView.setFactorGroupVisible(totalIssues);
                if (totalIssues) {
                    getWindowController().getWindowView().setSize(WindowDimensions.SCALED_640_X_480);
                    // With flowState at 0 the code is 75, so choosing TOTAL_ISSUES leaves the
                    // window at the full scaled 640 by 480 and returns here.
                    if (code != 0) {
                        return;
                    }
                    WebsiteAuditorStringKey.setMarker("");
                }

                // For any other factor the width stays at the scaled 640 but the height follows
                // the preferred size, so the window shrinks once the factor group is hidden.
                getWindowController().getWindowView().setSize(WindowDimensions.SCALED_640_X_480.width, getWindowController().getWindowView().getPreferredSize().height);
            }
        });
        return this.summaryPanelView;
    }

    protected void refreshData() {
        // The parent loads its own fields first; the factor selection is then pushed into the
        // checkbox model.
        super.refreshData();
        SiteScanSummaryWidgetSettings summarySettings = this.getSummarySettings();
        DefaultGroupCheckBoxListModel model = (DefaultGroupCheckBoxListModel)this.summaryPanelView.getFactorGroupCheckBoxList().getModel();
        model.setSelectedElements(summarySettings.getSelectedFactors());
    }

    protected void validate() throws ValidationException {
        // The factor selection is only checked when TOTAL_ISSUES is chosen; any other factor
        // passes regardless of the checkboxes.
        if ((SiteScanSummaryWidgetSettings.SummaryFactor)this.summaryPanelView.getFactorsComboBox().getSelectedItem() == SiteScanSummaryWidgetSettings.SummaryFactor.TOTAL_ISSUES) {
            DefaultGroupCheckBoxListModel model = (DefaultGroupCheckBoxListModel)this.summaryPanelView.getFactorGroupCheckBoxList().getModel();
            Collection selectedFactors = model.getSelectedElements();

            try {
                if (selectedFactors.isEmpty()) {
                    // The checkbox list is attached to the exception along with the message key.
                    throw new LocalizedValidationException(new WebsiteAuditorStringKey(NO_FACTORS_SELECTED_KEY), this.summaryPanelView.getFactorGroupCheckBoxList());
                }
            } catch (ValidationException e) {
                // asValidationException returns its argument, so the same exception instance
                // propagates to the caller.
                throw asValidationException(e);
            }
        }
    }

    protected void collectData() {
        super.collectData();
        // For other factors the stored selection is left untouched, so it reappears if the user
        // later switches back to TOTAL_ISSUES.
        if ((SiteScanSummaryWidgetSettings.SummaryFactor)this.summaryPanelView.getFactorsComboBox().getSelectedItem() == SiteScanSummaryWidgetSettings.SummaryFactor.TOTAL_ISSUES) {
            DefaultGroupCheckBoxListModel model = (DefaultGroupCheckBoxListModel)this.summaryPanelView.getFactorGroupCheckBoxList().getModel();
            this.getSummarySettings().setSelectedFactors(model.getSelectedElements());
        }

    }

    private SiteScanSummaryWidgetSettings getSummarySettings() {
        // Both casts assume the provider holds summary settings of this type; anything else fails
        // with a ClassCastException.
        return (SiteScanSummaryWidgetSettings)((WidgetSettingsProvider)this.getProvider(WidgetSettingsProvider.class)).getWidgetSettings();
    }

    public static String[] getMarkers() {
        return markers;
    }

    public static void setMarkers(String[] markers) {
        SiteScanSummaryWidgetPanelController.markers = markers;
    }

    public static void setFlowState(int flowState) {
        SiteScanSummaryWidgetPanelController.flowState = flowState;
    }

    public static int getFlowState() {
        return flowState;
    }

    public static int flowStateCode() {
        if (getFlowState() == 0) {
            return 75;
        }
        return 0;
    }

    private static ValidationException asValidationException(ValidationException e) {
        return e;
    }
}
