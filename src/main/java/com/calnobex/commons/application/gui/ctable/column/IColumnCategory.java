package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/** A group of a table's columns, as the column chooser shows them. */
public interface IColumnCategory {

    StringKey getName();
}
