package com.calnobex.sitescan.data.operations;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.sitescan.modules.pagestab.view.hreflangtags.HreflangFoundInTableCellRenderer;

class HreflangSourceOperations$NotContains
extends Operation<HreflangSource> {
    final HreflangSourceOperations operations;

    HreflangSourceOperations$NotContains(HreflangSourceOperations operations, String string, StringKey stringKey) {
        this.operations = operations;
        super(string, stringKey);
    }

    @Override
    public boolean accept(ElementalType<HreflangSource> elementalType, HreflangSource hreflangSource, String value) {
        if (StringUtil.isEmpty(hreflangSource)) {
            return !StringUtil.isEmpty(value);
        }
        return !StringUtil.containsIgnoreCase(HreflangFoundInTableCellRenderer.toString(hreflangSource), value);
    }

    public ValueFieldEditComponent getEditComponent() {
        return this.operations.getEditStringEnumerateComponent();
    }
}
