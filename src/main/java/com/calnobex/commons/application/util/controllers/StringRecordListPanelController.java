package com.calnobex.commons.application.util.controllers;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.data.StringRecordList;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * A settings panel that edits a stored list of strings as text: the list is shown through its formater,
 * and the text, read back through it, replaces the list. Where the text holds a string more than once,
 * the user is asked whether the repeats are dropped.
 */
public abstract class StringRecordListPanelController<L extends StringRecordList<L>> extends PanelController {

    /** Turns a list of strings into text and back. */
    public interface StringFormater {
        String format(List<String> strings);

        List<String> parse(String text);
    }

    private StringRecordListPanelView view;

    protected abstract StringRecordListPanelView createStringRecordListPanelView();

    protected abstract StringFormater getFormater();

    protected abstract L getStringRecordList();

    /** Asks whether the repeated strings are dropped; answers a JOptionPane option. */
    protected abstract int showWarningDuplicateDialog(JComponent parentComponent, List<String> duplicateWords);

    @Override
    protected LocalizedPanel createView() {
        view = createStringRecordListPanelView();
        L list = getStringRecordList();
        view.getTextArea().setText(getFormater().format(list != null ? new ArrayList<>(list) : new ArrayList<>()));
        return view;
    }

    @Override
    protected void collectData() throws Exception {
        L list = getStringRecordList();
        if (list == null || view == null) {
            return;
        }
        List<String> strings = getFormater().parse(view.getTextArea().getText());
        Set<String> unique = new LinkedHashSet<>();
        List<String> duplicates = new ArrayList<>();
        for (String string : strings) {
            if (!unique.add(string) && !duplicates.contains(string)) {
                duplicates.add(string);
            }
        }
        if (!duplicates.isEmpty() && showWarningDuplicateDialog(view, duplicates) == JOptionPane.YES_OPTION) {
            strings = new ArrayList<>(unique);
        }
        list.clear();
        list.addAll(strings);
    }
}
