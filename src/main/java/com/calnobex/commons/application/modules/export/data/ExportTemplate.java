/*
 * A stored record of three string fields: name, template text and file extension. Each is read and
 * written through a static field descriptor. toString returns the name, so Swing lists show
 * templates by name.
 */
package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** An export template: its name, the text that lays out the exported data, and the extension of the file made. */
public class ExportTemplate extends RecordBean implements IExportTemplate {

    /**
     * The descriptors are shared by every instance; the values themselves belong to each record
     * through get and set.
     */
    private static final StringValueField<ExportTemplate> name = new StringValueField<>("name", ExportTemplate.class);
    private static final StringValueField<ExportTemplate> template = new StringValueField<>("template", ExportTemplate.class);
    private static final StringValueField<ExportTemplate> fileExtension = new StringValueField<>("fileExtension", ExportTemplate.class);

    public ExportTemplate(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * The settings panel uses this constructor to create a template owned by the templates list.
     */
    public ExportTemplate(Record owner) {
        super(owner);
    }

    public String getName() {
        return get(name);
    }

    public void setName(String value) {
        set(name, value);
    }

    public String getTemplate() {
        return get(template);
    }

    public void setTemplate(String value) {
        set(template, value);
    }

    public String getFileExtension() {
        return get(fileExtension);
    }

    public void setFileExtension(String value) {
        set(fileExtension, value);
    }

    @Override
    public String toString() {
        return getName();
    }
}
