package com.calnobex.commons.application.util.datatransfer;

import java.awt.datatransfer.StringSelection;

/** Text put on the clipboard (copied table cells, page links). */
public class TransferableData extends StringSelection {

    public TransferableData(String text) {
        super(text);
    }
}
