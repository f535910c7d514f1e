package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.application.modules.simpleexport.ExportDetailsUtils;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.Balloontip;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.DetailedPageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.expdetails.LicenseLimitedExportData;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.PageSpeedFactorPanelView;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedParameterRow;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.PageSpeedParameterDetailsPanel;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.PageAuditWorkspacesProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

class PageSpeedBaseFactorPanelController extends PanelController {

    private PageSpeedFactorPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new PageSpeedFactorPanelView(this);

        view.addShowDetailsListener(event -> {
            PageSpeedDetailsTable table = (PageSpeedDetailsTable) event.getTable();
            int row = event.getRow();

            if ((row < 0) || (row >= table.getRowCount())) return;

            PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue> parameterRow = (PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue>) table.getCustomizibleTableModel().getRow(row);
            PageSpeedParameterDetailsPanel panel = new PageSpeedParameterDetailsPanel(this, parameterRow.getParameter(), parameterRow.getValue());
            Balloontip.showBalloontip(event.getSource(), panel);
            panel.requestFocus();
        });

        view.addExportAllAction(event -> {
            WebsiteAuditorPageProvider websiteAuditorPageProvider = (WebsiteAuditorPageProvider) getNotNullProvider(WebsiteAuditorPageProvider.class);
            PageAuditFactorType pageAuditFactorType = getPageAuditResultView().getPageAuditFactorType();
            WebsiteAuditorPage data = websiteAuditorPageProvider.getWebsiteAuditorPage();
            UnicodeURL pageUrl = data.getUrl();
            exportCsv(view.createExportData(),  PageSpeedBaseFactorPanelController.this, pageAuditFactorType, pageUrl);
        });

        if (WebsiteAuditorStringKey.getMarker() != null) {
            PageSpeedMobileFactorPanelController.setKey("");
        }
        return view;
    }

    private static void exportCsv(ExportData data, PresentationController controller, PageAuditFactorType pageAuditFactorType, UnicodeURL pageUrl) {
        ExportGenerator exportGenerator = new ExportGenerator(controller);
        try {
            String[][] license = (String[][]) exportGenerator.checkLicenseType(data.getBody());
            String csv = ExportDetailsUtils.toString(new LicenseLimitedExportData(data, license), ',');

            String filename = new WebsiteAuditorStringKey(pageAuditFactorType.getKey()).getString();
            String pageUrlString = UnicodeURLUtil.removeProtocol(pageUrl);
            if(pageUrlString != null) pageUrlString = pageUrlString.replaceAll(exportNameParts[0], "");
            filename += exportNameParts[1] + pageUrlString;

            exportGenerator.saveCSVTemplateFile(filename, csv);
        } catch (LocalizedValidationException e) {
        }
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected void refreshData() throws Exception {
        String marker = PageSpeedMobileFactorPanelController.getKey();
        PageAuditResultView resultView = getPageAuditResultView();

        GooglePageSpeed pageSpeed = ((PageSpeedResult)resultView.getAuditResult()).getPageSpeed();
        view.setParameters(pageSpeed.getParameters());
        view.setLoadMetrics(pageSpeed.getLoadMetrics());
        view.setTotalScore(pageSpeed.getScore());
        view.setCrUXMetrics(pageSpeed.getCoreWebVitalsStatus(), pageSpeed.getCrUXMetrics());
        view.setPerformanceMetrics(pageSpeed.getScore(), LighthouseMetricUtil.formMetrics(pageSpeed));
        // total number of details over all parameters
        view.setDetailsCount(pageSpeed.getParameters().values().stream().mapToInt(this::countDetails).sum());

        PageAuditWorkspacesProvider pageAuditWorkspacesProvider = (PageAuditWorkspacesProvider) getNotNullProvider(PageAuditWorkspacesProvider.class);
        IWorkspace workspace = pageAuditWorkspacesProvider.getWorkspace(resultView.getPageAuditFactorType());
        view.applyTableView(workspace);
        if (marker != null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    private int countDetails(PageSpeedParamValue value) {
        return value.haveDetails()? ((DetailedPageSpeedParamValue) (Object) value).getDetails().size() : 0;
    }

    protected PageAuditResultView getPageAuditResultView() {
        AuditResultProvider auditResultProvider = (AuditResultProvider) this.getProvider(AuditResultProvider.class);
        return (PageAuditResultView) auditResultProvider.getAuditResult();
    }

    @Override
    protected void released() {
        if(view != null) view.clearTable();
    }

    private static final String[] exportNameParts;
    
    static {
        // decodes the string table
        String[] strings = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '\u0002';
        int offset = -1;
        while (offset + 1 < encoded.length()) {
            offset++;
            char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 13;
                        break;
                    case 3:
                        key = 45;
                        break;
                    case 4:
                        key = 81;
                        break;
                    case 5:
                        key = 25;
                        break;
                    default:
                        key = 15;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (75 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset >= encodedLength) {
                break;
            }
            segmentLength = encoded.charAt(offset);
        }
        exportNameParts = strings;
	}
}
