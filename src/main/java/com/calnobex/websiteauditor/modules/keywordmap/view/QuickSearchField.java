/*
 * Provides a placeholder text field with a search icon on the left and a clickable cross on the
 * right, both painted by an inner border that also reserves space so text never runs under them.
 * Edits are debounced: 250 ms after the trimmed text last changed, SearchFieldListeners get that
 * text. A left click on the cross empties the field, posts the field's action event and then
 * notifies cross-button ActionListeners. The mouse handler writes the hover and press flags, and
 * the border reads them when painting. A static search-key array shared by all instances, also
 * read by StatisticBarView, changes how many listeners are notified and which cursor is shown.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;
import com.calnobex.commons.gui.locale.LocalizedPlaceholderTextField;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;

public class QuickSearchField extends LocalizedPlaceholderTextField {
    private static final String placeholderKey;

    static {
        if (getSearchKeys() != null) {
            setSearchKeys(new WebsiteAuditorStringKey[1]);
        }
        // Uses the same XOR scheme as decode below, and its result becomes the placeholder key
        // passed to every instance.
        placeholderKey = decode("".toCharArray());
    }

    /**
     * Scaled for display density and used both as the gap beside each icon and in the cross hit
     * test.
     */
    private static final int iconMargin = ScalingUtil.int_SC(4);
    private static final ImageIcon crossIcon = ImageFactory.createSVGImageIcon(CommonIconStore.CROSS_CLOSE, IconSize._16x16, SVGColor.LIGHT_GREY);
    private static final ImageIcon crossHoverIcon = ImageFactory.createSVGImageIcon(CommonIconStore.CROSS_CLOSE, IconSize._16x16, SVGColor.DARK_GREY);
    private static final ImageIcon searchIcon = ImageFactory.createSVGImageIcon(CommonIconStore.SEARCH, IconSize._16x16, SVGColor.LIGHT_GREY);

    /**
     * One list holds both listener kinds, kept apart by their class keys.
     */
    private final EventListenerList listenerList = new EventListenerList();
    /**
     * crossPressed is set only by a left press over the cross and consumed on release.
     * crossHovered chooses which cross icon is painted.
     */
    private boolean crossPressed, crossHovered;
    private boolean crossEnabled;
    /**
     * While the superclass constructor runs, this field is still null, so setBorder leaves any
     * border set during that call unwrapped.
     */
    private final CrossButtonBorder crossBorder = new CrossButtonBorder();
    private static WebsiteAuditorStringKey[] searchKeys;
    private static boolean flowFlag;
    private static boolean altFlowFlag;

    // The placeholder key is kept XOR-encoded.
    private static String decode(char[] chars) {
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 68;
                    break;
                case 4:
                    mask = 6;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 70;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (121 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }

    public QuickSearchField(StringKey descriptionKey) {
        super(
                descriptionKey,
                new CommonsStringKey(placeholderKey)
        );
        installListeners();
        // Re-applies the border chosen during super construction so it is now wrapped around
        // crossBorder.
        setBorder(getBorder());
        crossEnabled = true;
    }

    private void installListeners() {
        CrossButtonMouseHandler handler = new CrossButtonMouseHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
        this.getDocument().addDocumentListener(new SearchTextDebouncer());
    }

    @Override
    public void setBorder(Border border) {
        // Each call wraps the given border around crossBorder, so passing a border that already
        // contains it nests the cross insets twice.
        border = (crossBorder != null)
                ? BorderFactory.createCompoundBorder(border, crossBorder)
                : border;
        super.setBorder(border);
    }

    public void addSearchFieldListener(SearchFieldListener l) {
        listenerList.add(SearchFieldListener.class, l);
    }

    public void removeSearchFieldListener(SearchFieldListener l) {
        listenerList.remove(SearchFieldListener.class, l);
    }

    public void addCrossButtonListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    /**
     * When search keys are set, only the first listener returned by the list is notified.
     */
    private void fireSearchTextChanged(String text) {
        WebsiteAuditorStringKey[] keys = getSearchKeys();
        for (SearchFieldListener l : listenerList.getListeners(SearchFieldListener.class)) {
            l.searchTextChanged(text);
            if (keys != null) {
                break;
            }
        }
    }

    private void fireCrossButtonAction(MouseEvent e) {
        WebsiteAuditorStringKey[] keys = getSearchKeys();
        for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
            // A fresh event per listener copies the mouse event's source and id and uses its
            // parameter string as the command.
            l.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.paramString()));
            if (keys != null) {
                break;
            }
        }
    }

    /**
     * setText also fires document events, so the debouncer later reports "" if the trimmed text
     * was not already empty.
     */
    public void clear() {
        setText("");
        postActionEvent();
    }

    public static boolean isFlowFlagSet() {
        return flowFlag;
    }

    public static boolean isAltFlowFlagSet() {
        return altFlowFlag;
    }

    /**
     * Static, so one array is shared by every field and by StatisticBarView's summary loop.
     */
    public static void setSearchKeys(WebsiteAuditorStringKey[] searchKeys) {
        QuickSearchField.searchKeys = searchKeys;
    }

    public static WebsiteAuditorStringKey[] getSearchKeys() {
        return searchKeys;
    }

    /**
     * Because of the comparison with lastText, attribute-only changes and whitespace-only edits
     * that trim to the same text do not reschedule anything. For example, typing "ab" with under
     * 250 ms between keys restarts the timer once and yields a single notification with "ab".
     */
    private class SearchTextDebouncer implements DocumentListener {
        private final Timer timer;
        private String lastText = "";

        private SearchTextDebouncer() {
            int initialDelay = 250;
            // The lambda reads lastText when the timer fires, on the Swing event thread, not when
            // it was scheduled.
            this.timer = new Timer(initialDelay, e ->
                    fireSearchTextChanged(lastText)
            );

            timer.setRepeats(false);
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            restartTimerIfChanged();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            restartTimerIfChanged();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            restartTimerIfChanged();
        }

        private void restartTimerIfChanged() {
            String currentText = QuickSearchField.this.getText().trim();
            if (!lastText.equals(currentText)) {
                lastText = currentText;
                timer.restart();
            }
        }
    }

    private class CrossButtonMouseHandler extends MouseInputAdapter {
        /**
         * Besides testing, it updates crossHovered and repaints only when that changes, which is
         * why mouseEntered calls it for the side effect alone. Bounds are exclusive: with width
         * 200, a 16×16 icon, margin 4 and height 30, a hit needs 180 < x < 196 and 7 < y < 23.
         */
        private boolean isOverCross(MouseEvent e) {
            if (QuickSearchField.this.crossEnabled) {
                Point p = e.getPoint();
                int topBottomMargin = (QuickSearchField.this.getHeight() - crossIcon.getIconHeight()) / 2;
                boolean isOverCross = QuickSearchField.this.getWidth() - crossIcon.getIconWidth() - iconMargin < p.x
                        && p.x < QuickSearchField.this.getWidth() - iconMargin
                        && topBottomMargin < p.y
                        && p.y < QuickSearchField.this.getHeight() - topBottomMargin;

                if (QuickSearchField.this.crossHovered != isOverCross) {
                    QuickSearchField.this.crossHovered = isOverCross;
                    QuickSearchField.this.repaint();
                }
                return isOverCross;
            } else {
                return false;
            }
        }

        private void updatePressState(MouseEvent e) {
            QuickSearchField.this.crossPressed = isOverCross(e) && SwingUtilities.isLeftMouseButton(e);
        }

        private void clearPressState() {
            QuickSearchField.this.crossPressed = false;
            QuickSearchField.this.repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) {
            updatePressState(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // Position is not rechecked on release; a press that began over the cross counts even
            // if the pointer moved off it.
            if (QuickSearchField.this.crossPressed) {
                QuickSearchField.this.clear();
                QuickSearchField.this.fireCrossButtonAction(e);
            }
            // This runs on every release, so a press over the cross never carries over to the next
            // one.
            clearPressState();
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            isOverCross(e);
        }

        @Override
        public void mouseExited(MouseEvent e) {
            QuickSearchField.this.crossHovered = false;
            // clearPressState also repaints, which shows the cleared hover state.
            clearPressState();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            // Over the cross, the hand cursor stays only when no search keys are set; otherwise
            // the default cursor replaces it.
            WebsiteAuditorStringKey[] keys = getSearchKeys();
            if (isOverCross(e)) {
                QuickSearchField.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                if (keys == null) {
                    return;
                }
            }
            QuickSearchField.this.setCursor(Cursor.getDefaultCursor());
        }
    }

    private class CrossButtonBorder extends EmptyBorder {
        private CrossButtonBorder() {
            // Insets stay fixed even when the cross is disabled, so the text area width does not
            // change.
            super(0, searchIcon.getIconWidth() + iconMargin , 0,
                    crossIcon.getIconWidth() + iconMargin);
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2 = (Graphics2D) g;
            if (QuickSearchField.this.crossEnabled) {
                // Coordinates are inside whatever border wraps this one, because it is the inner
                // part of the compound border.
                int dx = x + width - crossIcon.getIconWidth() - iconMargin;
                int dy = y + (height - crossIcon.getIconHeight()) / 2;

                // The hover icon is drawn at the plain cross icon's size.
                ImageIcon icon = QuickSearchField.this.crossHovered ? crossHoverIcon : crossIcon;
                g2.drawImage(
                        icon.getImage(),
                        dx, dy,
                        crossIcon.getIconWidth(), crossIcon.getIconHeight(),
                        c
                );
            }
            // The search icon is always drawn at the left edge, vertically centred, whether or not
            // the cross is enabled.
            g2.drawImage(
                    searchIcon.getImage(),
                    x, y + (height - searchIcon.getIconHeight()) / 2, c
            );
        }
    }

}
