/*
 * An ordered list record of export templates, held under the single modifiable "template" field.
 * It is either loaded from a database by id or owned by a parent record.
 */
package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/** The export templates the user has, in the order offered. */
public class ExportTemplatesList extends RecordList<ExportTemplatesList, ExportTemplate> {

    /**
     * Both constructors pass this one static field, so every list stores its templates under the
     * same descriptor.
     */
    private static final RecordBeanField<ExportTemplatesList, ExportTemplate> templateField =
            new ModifiableField<>("template", ExportTemplatesList.class, ExportTemplate.class);

    public ExportTemplatesList(Database database, Identifier id) {
        super(database, id, templateField);
    }

    public ExportTemplatesList(Record owner) {
        super(owner, templateField);
    }
}
