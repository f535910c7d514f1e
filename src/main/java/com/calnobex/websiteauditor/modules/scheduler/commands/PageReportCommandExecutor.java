/*
 * A scheduled command that queues a page publish report task. The constructor reads the report
 * name from the parameter map. It tries a first key and falls back to a second, both taken from a
 * decoded string table. getReportTemplate picks a template from the page report template list by
 * index. createTaskService passes the template, the string list and the stored name to the task
 * service.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.execution.impl.NewReportCommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.util.List;
import java.util.Map;

public class PageReportCommandExecutor extends NewReportCommandExecutor {

    private String reportName;

    public PageReportCommandExecutor(SiteScanApplicationController siteScanApplicationController, ProjectLocationInfo projectLocationInfo, ScheduledTaskSettings scheduledTaskSettings, Map<String, Object> parameters) {
        super(siteScanApplicationController, projectLocationInfo, scheduledTaskSettings, parameters);

        // The static stringTable is filled during class initialization, before any constructor
        // runs, so both keys are ready here even though the field is declared further down.
        reportName = (String)parameters.get(stringTable[0]);
        // Falls back to the second key when the first gives an empty name; a value that is not a
        // String under either key throws ClassCastException at the cast.
        if (StringUtil.isEmpty(reportName)) {
            reportName = (String)parameters.get(stringTable[1]);
        }
    }

    /**
     * Casts the task service to WebsiteAuditorTaskService, so any other implementation fails with
     * ClassCastException. The name passed on may still be null or empty if neither key held one.
     */
    @Override
    protected void createTaskService(IReportTemplate iReportTemplate, List<String> list) {
        ((WebsiteAuditorTaskService) this.getApplicationController().getTaskService()).addPagePublishReportScheduledTaskService(this.getProjectLocationInfo(), this.getScheduledTaskSettings(), iReportTemplate, list, reportName);
    }

    @Override
    protected IReportTemplate getReportTemplate(ReportApplicationControllerImpl reportApplicationController, Long reportId) {
        WebsiteAuditorApplicationParameters params = (WebsiteAuditorApplicationParameters) reportApplicationController.getParameters();
        return (IReportTemplate) params.getPageReportTemplatesList().getByIndex(reportId);
    }


    private static final String[] stringTable;

    static {
        String[] strings = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first part is 8 chars long, and each later part is preceded by a single char giving
        // its length; two parts are expected, which matches the array size.
        char partLength = '\b';
        int offset = -1;
        // the encoded text holds length-prefixed parts, each xor-decoded with a rotating key
        while (offset + 1 < encodedLength) {
            offset++;
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 127;
                        break;
                    case 1:
                        key = 69;
                        break;
                    case 2:
                        key = 26;
                        break;
                    case 3:
                        key = 112;
                        break;
                    case 4:
                        key = 83;
                        break;
                    case 5:
                        key = 88;
                        break;
                    default:
                        key = 45;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (18 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= encodedLength) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        stringTable = strings;
    }
}
