package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * One column that an exporter offers: its title, the expression that gives the value shown for a record
 * and the one that gives its raw value (the same where no raw value is given), with their types.
 */
public class ExportColumn {

    private final String title;
    private final String expression;
    private final String valueExpression;
    private final ElementalType type;
    private final ElementalType valueType;

    public ExportColumn(String title, String expression, ElementalType type) {
        this(title, expression, expression, type, type);
    }

    public ExportColumn(String title, String expression, String valueExpression, ElementalType type, ElementalType valueType) {
        this.title = title;
        this.expression = expression;
        this.valueExpression = valueExpression;
        this.type = type;
        this.valueType = valueType;
    }

    public String getTitle() {
        return title;
    }

    public String getExpression() {
        return expression;
    }

    public String getValueExpression() {
        return valueExpression;
    }

    public ElementalType getType() {
        return type;
    }

    public ElementalType getValueType() {
        return valueType;
    }
}
