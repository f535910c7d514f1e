package com.calnobex.commons.application.modules.export.data.fields;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.data.field.ModifiableField;

/** The field of a record that holds its export templates. */
public class ExportTemplatesListField<R> extends ModifiableField<R, ExportTemplatesList> {

    public ExportTemplatesListField(Class<R> ownerClass) {
        super("exportTemplatesList", ownerClass, ExportTemplatesList.class);
    }
}
