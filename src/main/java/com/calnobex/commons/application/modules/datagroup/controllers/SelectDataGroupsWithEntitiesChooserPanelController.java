/*
 * Puts a bold header over a data groups chooser. The chooser is made in initController and its
 * container lands in the centre of the view, and validate and collectData pass straight to it, so
 * the owner checks and collects the chooser's choice through this header.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** A header over the data groups chooser of a dialog that collects them for chosen entities (pages). */
public abstract class SelectDataGroupsWithEntitiesChooserPanelController<P extends SelectDataGroupsPanelController<?>> extends PanelController {

    private final Class<P> chooserClass;
    private final StringKey headerKey;
    /**
     * Made as a field so that both createView, which adds the header, and the container handler in
     * initController add to the same panel.
     */
    private final LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 8));
    private P chooser;

    protected SelectDataGroupsWithEntitiesChooserPanelController(Class<P> chooserClass, StringKey headerKey) {
        this.chooserClass = chooserClass;
        this.headerKey = headerKey;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedLabel header = new LocalizedLabel(headerKey);
        FontUtil.setBold(header);
        view.add(header, BorderLayout.NORTH);
        return view;
    }

    @Override
    protected void initController() {
        // The chooser exists only after this runs; until then getChooser returns null, and
        // validate and collectData rely on it.
        chooser = addChildContainerHandler(chooserClass, container -> view.add(container, BorderLayout.CENTER));
    }

    public P getChooser() {
        return chooser;
    }

    @Override
    protected void validate() throws Exception {
        chooser.validate();
    }

    @Override
    protected void collectData() throws Exception {
        chooser.collectData();
    }
}
