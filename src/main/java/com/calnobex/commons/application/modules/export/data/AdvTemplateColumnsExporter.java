package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.service.ProjectService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An exporter whose templates pick among its columns: the template's text names one column a line, by its
 * expression or its title; a template with no text takes every column. The rows are written as CSV, the
 * column titles first. The values come from the exporter's nested {@link ExportTableReportData} subclass
 * where it has one.
 */
public abstract class AdvTemplateColumnsExporter<T> extends Exporter<T> {

    private final String name;
    private final String recordName;

    /**
     * @param name       the exporter's name
     * @param recordName the name by which a column's expression may refer to the record
     */
    protected AdvTemplateColumnsExporter(String name, String recordName) {
        this.name = name;
        this.recordName = recordName;
    }

    public String getName() {
        return name;
    }

    /** @return the columns of the settings' template, in the template's order */
    public List<ExportColumn> getTemplateColumns(ExportSettings exportSettings) {
        List<ExportColumn> all = getExportColumns(exportSettings);
        ExportTemplate template = exportSettings.getExportTemplate();
        String text = template != null ? template.getTemplate() : null;
        if (text == null || text.trim().isEmpty()) {
            return all;
        }
        List<ExportColumn> chosen = new ArrayList<>();
        for (String line : text.split("\\r?\\n")) {
            String wanted = line.trim();
            if (wanted.isEmpty()) {
                continue;
            }
            for (ExportColumn column : all) {
                if (wanted.equals(column.getExpression()) || wanted.equals(column.getTitle())) {
                    chosen.add(column);
                    break;
                }
            }
        }
        return chosen;
    }

    @Override
    public String export(List<T> records, ExportSettings exportSettings, ProjectService projectService) throws Exception {
        List<ExportColumn> columns = getTemplateColumns(exportSettings);
        ExportTableReportData<T> data = createReportData();
        data.setProjectService(projectService);
        StringBuilder csv = new StringBuilder();
        List<String> cells = new ArrayList<>();
        for (ExportColumn column : columns) {
            cells.add(column.getTitle());
        }
        appendCsvLine(csv, cells);
        for (T record : records != null ? records : Collections.<T>emptyList()) {
            cells.clear();
            for (ExportColumn column : columns) {
                Object value = data.getValue(record, column.getExpression(), recordName);
                cells.add(value != null ? String.valueOf(value) : null);
            }
            appendCsvLine(csv, cells);
        }
        return csv.toString();
    }

    @SuppressWarnings("unchecked")
    private ExportTableReportData<T> createReportData() throws ReflectiveOperationException {
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            if (ExportTableReportData.class.isAssignableFrom(nested)) {
                return (ExportTableReportData<T>) nested.getDeclaredConstructor().newInstance();
            }
        }
        return new ExportTableReportData<>();
    }

    private static void appendCsvLine(StringBuilder csv, List<String> cells) {
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                csv.append(',');
            }
            String cell = cells.get(i) != null ? cells.get(i) : "";
            if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
                cell = '"' + cell.replace("\"", "\"\"") + '"';
            }
            csv.append(cell);
        }
        csv.append("\r\n");
    }
}
