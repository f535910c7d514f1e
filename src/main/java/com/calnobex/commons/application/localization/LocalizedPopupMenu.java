package com.calnobex.commons.application.localization;

import javax.swing.JPopupMenu;

/** A popup menu of localized menu items. */
public class LocalizedPopupMenu extends JPopupMenu {
}
