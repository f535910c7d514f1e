package com.teamdev.jxbrowser.chromium;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.function.Consumer;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** A print of a document: its settings, and the listeners told when it is done. */
public class PrintJob {

    private final PrintSettings printSettings = new PrintSettings();
    private final List<Consumer<EventObject>> listeners = new ArrayList<>();

    public PrintSettings getPrintSettings() {
        return printSettings;
    }

    public void addPrintJobListener(Consumer<EventObject> listener) {
        listeners.add(listener);
    }

    /** Tells the listeners that the job is done. */
    void done() {
        EventObject event = new EventObject(this);
        listeners.forEach(listener -> listener.accept(event));
    }
}
