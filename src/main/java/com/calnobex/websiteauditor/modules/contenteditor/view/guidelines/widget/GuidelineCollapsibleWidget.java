/*
 * Base for collapsible guideline sections. The constructor builds a two-row form: a clickable
 * header (bold title, tool tip from the description key, and an arrow label) above a content
 * component that the subclass supplies through createContent. A header click flips the content's
 * visibility through showWidgetContent, then notifies each registered collapsible listener with
 * this widget as the event source. Content starts shown. Calling showWidgetContent directly
 * updates the view but notifies no listener.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A widget of the Content Editor's guidelines: a title (its description as tool tip) that shows or hides the
 * widget's content on a click; listeners hear when it is shown or hidden.
 */
public abstract class GuidelineCollapsibleWidget extends LocalizedForm {

    private static String flowMarker = "";

    private final List<ChangeListener> collapsibleListeners = new ArrayList<>();
    private final JLabel arrow = new JLabel();
    private final Container content;
    private boolean showContent = true;

    protected GuidelineCollapsibleWidget(Controller controller, StringKey titleKey, StringKey descriptionKey) {
        // One growing column and two rows, header then content, matching the cc.xy(1, 1) and
        // cc.xy(1, 2) cells used below.
        super("fill:pref:grow", "pref, fill:pref", false);
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0xE1E4E8)));
        JPanel header = new JPanel(new BorderLayout(6, 0));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(10, 16, 10, 16));
        LocalizedLabel title = FontUtil.bold(new LocalizedLabel(titleKey));
        String description = descriptionKey != null ? descriptionKey.getString() : null;
        // A missing or empty description sets no tool tip rather than an empty one.
        header.setToolTipText(description == null || description.isEmpty() ? null : description);
        header.add(title, BorderLayout.CENTER);
        header.add(arrow, BorderLayout.EAST);
        header.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        header.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showWidgetContent(!showContent);
                ChangeEvent event = new ChangeEvent(GuidelineCollapsibleWidget.this);
                // Listeners are called on a copy of the list, so a listener that registers another
                // listener while being notified does not disturb the iteration.
                new ArrayList<>(collapsibleListeners).forEach(listener -> listener.stateChanged(event));
            }
        });
        add(header, cc.xy(1, 1));
        // createContent is an overridable call made during construction. A subclass's own fields
        // are not yet initialized when it runs, so implementations cannot rely on them.
        content = createContent(controller);
        add(content, cc.xy(1, 2));
        showWidgetContent(true);
    }

    /** @return the widget's content, shown under its title */
    protected abstract Container createContent(Controller controller);

    public void addCollapsibleListener(ChangeListener listener) {
        collapsibleListeners.add(listener);
    }

    public void showWidgetContent(boolean show) {
        showContent = show;
        content.setVisible(show);
        // The arrow text is derived from the new state, so it matches the content's visibility
        // whichever path changed the state.
        arrow.setText(show ? "\u25B4" : "\u25BE");
        revalidate();
    }

    public boolean isShowWidgetContent() {
        return showContent;
    }

    public static String getFlowMarker() {
        return flowMarker;
    }

    public static void setFlowMarker(String marker) {
        flowMarker = marker;
    }
}
