package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.data.providers.RecordInfoProvider;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The notes dialog of the records chosen in a table; its content panel reads and writes their notes. */
public abstract class CommonNotesDialogController<T> extends OkCancelDialogController implements RecordInfoProvider<T> {

    private List<T> records = Collections.emptyList();

    protected CommonNotesDialogController() {
        super(null, null);
    }

    public void setRecords(List<T> records) {
        this.records = new ArrayList<>(records);
    }

    @Override
    public List<T> getRecords() {
        return records;
    }
}
