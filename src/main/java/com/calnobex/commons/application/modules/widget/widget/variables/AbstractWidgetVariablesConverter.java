/*
 * Fills variable templates in widget text. A subclass supplies one VariableConverter per variable,
 * and each converter knows its variable and its owner. convert builds that list on its first
 * non-null call and keeps it afterwards. It then walks the list in order and replaces every
 * occurrence of each template found in the text. getATag is a shared helper that converters use to
 * write a link as their value.
 */
package com.calnobex.commons.application.modules.widget.widget.variables;

import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.google.common.collect.ImmutableList;

/** Replaces each variable's template in a text by the value its converter gives. */
public abstract class AbstractWidgetVariablesConverter implements IWidgetVariablesConverter {
    /**
     * Built lazily by convert on its first non-null text and reused after that, so
     * createConverters runs at most once while the field keeps its value.
     */
    private ImmutableList<VariableConverter> converters;

    /** Gives the value, as HTML, of one variable. */
    public abstract static class VariableConverter {
        private final AbstractWidgetVariablesConverter owner;
        private final IVariable variable;

        public VariableConverter(AbstractWidgetVariablesConverter owner, IVariable variable) {
            this.owner = owner;
            this.variable = variable;
        }

        public AbstractWidgetVariablesConverter getOwner() {
            return owner;
        }

        public IVariable getVariable() {
            return variable;
        }

        /**
         * Called only when the variable's template occurs in the text. It returns HTML, and null
         * means the template is removed.
         */
        protected abstract String convert();
    }

    protected abstract ImmutableList<VariableConverter> createConverters();

    @Override
    public String convert(String text) {
        if (text == null) {
            return null;
        }
        if (converters == null) {
            converters = createConverters();
        }
        // Converters run in list order on the text as it grows. If one value contains a template
        // that a later converter handles, that template is replaced as well. If a template occurs
        // twice, both occurrences get the value of a single convert call.
        String result = text;
        for (VariableConverter converter : converters) {
            String template = converter.getVariable().getTemplate();
            if (result.contains(template)) {
                String value = converter.convert();
                result = result.replace(template, value == null ? "" : value);
            }
        }
        return result;
    }

    /** A link to the address, showing the text. */
    public static String getATag(String href, String text) {
        // Both the address and the text go through DataFormatter.escape, so callers pass plain
        // strings.
        return "<a href=\"" + DataFormatter.escape(href) + "\">" + DataFormatter.escape(text) + "</a>";
    }
}
