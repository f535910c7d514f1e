/*
 * Builds an HTML report in a new folder and keeps the written file for getReportFile. execute
 * collects the data and the labels, and render either fills a resource template by plain text
 * replacement or generates a page itself. The result is saved as UTF-8, and then subclasses get
 * copyOtherStaticResources to place extra files into the same folder. reportFile holds the file
 * name that execute chose and is null until execute sets it.
 */
package com.calnobex.commons.application.util.preparedreport;

import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.ApplicationUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Prepares a report as an HTML file in a folder of its own: the template named (a resource whose ${name}
 * marks take the collected data and labels) or, where there is none, a page that lists each labelled value;
 * then the static resources the report needs ({@link #copyOtherStaticResources(File)}).
 */
public abstract class PrepareReportResourcesOperation extends IndeterminateOperation {

    private final ReportDataCollector dataCollector;
    private final ReportLocalizedDataCollector localizedDataCollector;
    private final String templateName;
    private final String reportFileName;
    private File reportFile;

    protected PrepareReportResourcesOperation(ReportDataCollector dataCollector, ReportLocalizedDataCollector localizedDataCollector,
                                              String templateName, String reportFileName) {
        super(IStringKey.NULL);
        this.dataCollector = dataCollector;
        this.localizedDataCollector = localizedDataCollector;
        this.templateName = templateName;
        this.reportFileName = reportFileName;
    }

    @Override
    protected void execute() throws Exception {
        // The extra resources are copied into this same folder at the end of execute.
        File folder = ReportGenerator.createRandomFolder();
        Map<String, Object> data = dataCollector.collect();
        Map<String, String> labels = localizedDataCollector.collect();
        String html = render(data, labels);
        // A null or empty name falls back to "report.html".
        reportFile = new File(folder, reportFileName == null || reportFileName.isEmpty() ? "report.html" : reportFileName);
        IOUtils.save2UTF8(reportFile, html);
        copyOtherStaticResources(folder);
    }

    private String render(Map<String, Object> data, Map<String, String> labels) throws Exception {
        // With no template name, or when the lookup gives no URL, render builds the page itself
        // instead.
        URL template = templateName == null || templateName.isEmpty() ? null : ApplicationUtil.getResourceUrl(templateName);
        if (template != null) {
            String text;
            try (InputStream in = template.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Labels are replaced before data: with label "Title" for key "title",
            // "${title.label}" becomes "Title". Placeholders with no matching key stay in the text
            // as written.
            for (Map.Entry<String, String> label : labels.entrySet()) {
                text = text.replace("${" + label.getKey() + ".label}", escape(label.getValue()));
            }
            for (Map.Entry<String, Object> value : data.entrySet()) {
                text = text.replace("${" + value.getKey() + "}", toHtml(value.getValue()));
            }
            return text;
        }
        // The generated page has one h3 heading per data entry, in the map's iteration order, and
        // uses the key itself where the label is missing or empty.
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"></head><body>");
        for (Map.Entry<String, Object> value : data.entrySet()) {
            String label = labels.get(value.getKey());
            html.append("<h3>").append(escape(label == null || label.isEmpty() ? value.getKey() : label)).append("</h3>")
                    .append(toHtml(value.getValue()));
        }
        return html.append("</body></html>").toString();
    }

    private static String toHtml(Object value) {
        // A collection becomes a bulleted list: List.of("a","b") gives
        // "<ul><li>a</li><li>b</li></ul>". A null item shows as "null" through String.valueOf.
        if (value instanceof Collection) {
            StringBuilder list = new StringBuilder("<ul>");
            for (Object item : (Collection<?>) value) {
                list.append("<li>").append(escape(String.valueOf(item))).append("</li>");
            }
            return list.append("</ul>").toString();
        }
        // Any other value becomes a single paragraph, and null becomes an empty one.
        return "<p>" + escape(value == null ? "" : String.valueOf(value)) + "</p>";
    }

    private static String escape(String text) {
        // "&" is replaced first, so the "&lt;" added later is not turned into "&amp;lt;"; "a<b&c"
        // becomes "a&lt;b&amp;c".
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Copies the other resources the report needs (images) into its folder. */
    protected void copyOtherStaticResources(File outputTargetFolder) {
    }

    /** @return the prepared report, once the operation ran */
    public File getReportFile() {
        return reportFile;
    }
}
