package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The text area of a notes dialog: shows the records' notes where they are all the same (else it starts empty);
 * the subclass gives the notes and writes the text back.
 */
public abstract class CommonNotesPanelController extends PanelController {

    protected NotesPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new NotesPanelView();
        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        List<String> notes = getNotes();
        boolean same = !notes.isEmpty() && notes.stream().allMatch(note -> java.util.Objects.equals(note, notes.get(0)));
        panelView.getNotesTextArea().setText(same && notes.get(0) != null ? notes.get(0) : "");
    }

    /** @return the notes of the records, one a record */
    protected abstract List<String> getNotes();

    /** The view: a text area of the notes. */
    public static class NotesPanelView extends LocalizedPanel {

        private final JTextArea notesTextArea = new JTextArea(8, 40);

        public NotesPanelView() {
            setLayout(new BorderLayout());
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            notesTextArea.setLineWrap(true);
            notesTextArea.setWrapStyleWord(true);
            JScrollPane scrollPane = new JScrollPane(notesTextArea);
            scrollPane.setPreferredSize(new Dimension(400, 180));
            add(scrollPane, BorderLayout.CENTER);
        }

        public JTextArea getNotesTextArea() {
            return notesTextArea;
        }
    }
}
