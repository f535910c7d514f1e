package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.websiteauditor.modules.contenteditor.view.EditModeChangedListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Content Editor's topics and questions widget: who hears that it leaves edit mode. */
public class TopicsAndQuestionsPanelViewTest {

    @Test
    public void aRemovedEditModeListenerHearsNoMore() throws Exception {
        List<Boolean> heard = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            TopicsAndQuestionsPanelView view = new TopicsAndQuestionsPanelView(null);
            EditModeChangedListener listener = heard::add;
            view.addEditModeChangedListener(listener);
            view.removeEditModeChangedListener(listener);
            view.activePreviewMode();
        });

        assertEquals(new ArrayList<Boolean>(), heard);
    }
}
