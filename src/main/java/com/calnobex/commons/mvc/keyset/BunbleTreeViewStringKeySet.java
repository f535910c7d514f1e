package com.calnobex.commons.mvc.keyset;

import com.calnobex.commons.localization.IStringKey;

/** The text of a settings tree node, which is also the header of the node's panel. */
public class BunbleTreeViewStringKeySet implements WizardInfoHeaderViewStringKeySet {

    private final IStringKey title;

    public BunbleTreeViewStringKeySet(IStringKey title) {
        this.title = title;
    }

    @Override
    public IStringKey getTitle() {
        return title;
    }
}
