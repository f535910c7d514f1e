/*
 * Filter test that keeps an hreflang source when its display text contains the typed string,
 * ignoring case. The text comes from HreflangFoundInTableCellRenderer.toString. The owning
 * operations set supplies the value editor.
 */
package com.calnobex.sitescan.data.operations;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.data.hreflang.HreflangSource;
import com.calnobex.sitescan.modules.pagestab.view.hreflangtags.HreflangFoundInTableCellRenderer;

class ContainsOperation2 extends Operation<HreflangSource> {
    ContainsOperation2(HreflangSourceOperations owner, String name, StringKey description) {
        super(name, description);
        this.owner = owner;
    }

    /**
     * An empty source matches only an empty filter; otherwise rendered text "Abc" with filter "bC"
     * is accepted.
     */
    @Override
    public boolean accept(ElementalType<HreflangSource> type, HreflangSource source, String s) {
        if(StringUtil.isEmpty(source)) {
            return StringUtil.isEmpty(s);
        } else {
            return StringUtil.containsIgnoreCase(HreflangFoundInTableCellRenderer.toString(source), s);
        }
    }

    /**
     * Takes the owner's string-enumerate editor, as NotContains does; the equality and
     * prefix/suffix tests use the enumerate editor.
     */
    public ValueFieldEditComponent getEditComponent() {
        return this.owner.getEditStringEnumerateComponent();
    }

    final HreflangSourceOperations owner;
}
