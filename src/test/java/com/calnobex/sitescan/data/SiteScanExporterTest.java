/*
 * Exports a project of two pages through SiteScanExporter as CSV without a template. The test
 * checks the line count and that the first page line has one comma fewer than the exporter has
 * columns.
 */
package com.calnobex.sitescan.data;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Exporting a site's pages (File > Export): one CSV line of the exporter's columns per page, after the titles. */
public class SiteScanExporterTest {

    @Test
    public void writesOneLinePerPageOfTheProject() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("https://www.example.com/"));
        for (String url : new String[]{"https://www.example.com/", "https://www.example.com/about"}) {
            // Each page is made with the list it is then added to.
            project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), new UnicodeURL(url)));
        }
        List<IPage> pages = new ArrayList<>(project.getWebsiteAuditorPageList().getList());
        SiteScanExporter exporter = new SiteScanExporter();
        ExportSettings settings = new ExportSettings(ExportType.CSV, null);

        String[] lines = exporter.export(pages, settings, null).split("\r\n");

        // One title line plus one per page; split drops the empty string after the last CRLF.
        assertEquals(3, lines.length);
        // Commas are counted as the length lost when they are removed; e.g. 5 columns give 4
        // commas.
        assertEquals(exporter.getExportColumns(settings).size() - 1, lines[1].length() - lines[1].replace(",", "").length());
    }
}
