/*
 * A popup menu item that runs a CopyTableAction built from the controller, the table and the popup
 * menu when it is clicked. Every constructor leads to the key-taking one, which sets the localized
 * label and adds the listener. The label key is "Copy" unless a key is passed in.
 */
package com.calnobex.commons.application.gui.ctable.menu;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.action.CopyTableAction;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import javax.swing.JPopupMenu;

/** The table menu's "copy" item: the selected rows, as shown, go to the clipboard. */
public class CopyTableMenuItem extends LocalizedMenuItem {

    public CopyTableMenuItem(Controller controller, AbstractCustomizableTable<?> table, JPopupMenu popupMenu, String name) {
        this(controller, table, popupMenu, new StringKey("Copy"), name);
    }

    public CopyTableMenuItem(Controller controller, AbstractCustomizableTable<?> table, JPopupMenu popupMenu, boolean withHeader, String name) {
        this(controller, table, popupMenu, name);
    }

    public CopyTableMenuItem(Controller controller, AbstractCustomizableTable<?> table, JPopupMenu popupMenu, StringKey key, String name) {
        super(key, name);
        // Only this constructor adds the listener, and each other constructor reaches it once, so
        // an item always carries one copy action.
        addActionListener(new CopyTableAction(controller, table, popupMenu));
    }
}
