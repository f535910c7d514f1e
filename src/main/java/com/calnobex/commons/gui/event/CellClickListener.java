/*
 * Callback for clicks on table cells, each delivered as one CellClickEvent.
 */
package com.calnobex.commons.gui.event;

import java.util.EventListener;

public interface CellClickListener extends EventListener {

    void mouseClicked(CellClickEvent event);
}
