package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.widget.IWidget;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Makes a widget report: each widget of the template writes its part of one HTML page, from the data the
 * widget factory binds the widgets to; the page's resources and the template's settings go beside it.
 */
public abstract class CommonWidgetReportGenerator extends ReportGenerator {
    public static final String REPORT_FILE_NAME = "report.html";
    public static final String RESOURCES_FOLDER_NAME = "resources";
    public static final String SETTINGS_FILE_NAME = "settings.json";
    public static final String VERSION = "1";

    private final JacksonSettingsConverter settingsConverter;
    private final IWidgetFactory widgetFactory;
    private final boolean fixedSizeColumns;

    protected CommonWidgetReportGenerator(JacksonSettingsConverter settingsConverter, IWidgetFactory widgetFactory,
                                          boolean fixedSizeColumns) {
        this.settingsConverter = settingsConverter;
        this.widgetFactory = widgetFactory;
        this.fixedSizeColumns = fixedSizeColumns;
    }

    /** Copies the resources the report's HTML refers to into the folder. */
    protected abstract void appendResources(File template, File reportSettingsFolder, String version,
                                            boolean fixedSizeColumns) throws IOException;

    /** @return the report's HTML page, in a new folder of its own */
    public File generate(IWidgetReportSettings settings) throws Exception {
        File folder = createRandomFolder();
        File resourcesFolder = new File(folder, RESOURCES_FOLDER_NAME);
        if (!resourcesFolder.isDirectory() && !resourcesFolder.mkdirs()) {
            throw new IOException("Cannot create " + resourcesFolder);
        }
        File report = new File(folder, REPORT_FILE_NAME);
        Files.write(report.toPath(), generateHtml(settings).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(resourcesFolder, SETTINGS_FILE_NAME).toPath(),
                settingsConverter.toJson(settings).getBytes(StandardCharsets.UTF_8));
        appendResources(report, resourcesFolder, VERSION, fixedSizeColumns);
        return report;
    }

    /** @return the report's HTML: the widgets of the template, in their order */
    public String generateHtml(IWidgetReportSettings settings) throws Exception {
        ResourceProvider resourceProvider = resourceName -> RESOURCES_FOLDER_NAME + "/" + resourceName;
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>")
                .append(DataFormatter.escape(settings.getName() == null ? "" : settings.getName()))
                .append("</title>\n<style>\n").append(settingsConverter.getColorSchemeCss(settings))
                .append("\n</style>\n</head>\n<body>\n");
        for (IWidgetSettings widgetSettings : settings.getWidgets()) {
            IWidget widget = widgetFactory.createWidget(settings, widgetSettings.getType());
            if (widget != null) {
                widget.appendHtml(html, widgetSettings, resourceProvider);
            }
        }
        html.append("</body>\n</html>\n");
        return html.toString();
    }

    public IWidgetFactory getWidgetFactory() {
        return widgetFactory;
    }

    public boolean isFixedSizeColumns() {
        return fixedSizeColumns;
    }
}
