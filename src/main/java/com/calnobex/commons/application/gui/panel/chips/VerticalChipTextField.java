/*
 * Edits a list of chips stacked vertically above a text field. Typed text becomes chips on Enter
 * or a comma, the cross on a chip removes it, and Backspace in an empty field removes the last
 * chip. The chips list is the state; rebuild redraws the panel from it after each change. Each
 * edit to the text re-filters the suggestions into a popup under the field. Whether two texts
 * count as the same chip depends on the map that the index supplier makes.
 */
package com.calnobex.commons.application.gui.panel.chips;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A field of chips, one under another: the user types a text and Enter (or a comma) makes it a chip;
 * a chip's cross removes it. While the user types, the suggestions that hold the text are offered.
 */
public class VerticalChipTextField extends JPanel {

    /**
     * Caps the popup so that a short query against a long suggestion list shows at most ten items.
     */
    private static final int MAX_SUGGESTIONS = 10;

    /**
     * Chip texts in order of addition; this list is the source that rebuild draws from.
     */
    private final List<String> chips = new ArrayList<>();
    private final JPanel chipsPanel = new JPanel();
    private final JTextField textField = new JTextField();
    private final JPopupMenu suggestionsPopup = new JPopupMenu();
    private final Color chipBackground;
    private final Color chipBorder;
    private final SVGColor closeColor;
    private final SVGColor closeHoverColor;
    /**
     * Kept as a copy; changes to the caller's collection later do not reach it.
     */
    private final List<String> suggestions = new ArrayList<>();
    /**
     * Called once per added chip to get a fresh, empty map that decides duplicates.
     */
    private final java.util.function.Supplier<? extends java.util.Map<String, Object>> chipIndexSupplier;

    public VerticalChipTextField(StringKey placeholderKey, Color chipBackground, Color chipBorder,
                                 SVGColor closeColor, SVGColor closeHoverColor) {
        // A plain hash map makes the duplicate test exact and case-sensitive.
        this(placeholderKey, chipBackground, chipBorder, closeColor, closeHoverColor, java.util.HashMap::new);
    }

    /**
     * @param chipIndexSupplier makes the map that tells two chips the same (a case-blind tree map makes chips
     *                          that differ in case alone one)
     */
    public VerticalChipTextField(StringKey placeholderKey, Color chipBackground, Color chipBorder,
                                 SVGColor closeColor, SVGColor closeHoverColor,
                                 java.util.function.Supplier<? extends java.util.Map<String, Object>> chipIndexSupplier) {
        super(new BorderLayout());
        this.chipIndexSupplier = chipIndexSupplier;
        this.chipBackground = chipBackground;
        this.chipBorder = chipBorder;
        this.closeColor = closeColor;
        this.closeHoverColor = closeHoverColor;
        // The text field stays at the bottom while chips stack in the centre area above it.
        setBackground(Color.WHITE);
        chipsPanel.setOpaque(false);
        chipsPanel.setLayout(new BoxLayout(chipsPanel, BoxLayout.Y_AXIS));
        add(chipsPanel, BorderLayout.CENTER);
        add(textField, BorderLayout.SOUTH);
        textField.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        String placeholder = placeholderKey != null ? placeholderKey.getString() : null;
        // The placeholder is only used as a tooltip; an empty or missing key text gives none.
        textField.setToolTipText(placeholder == null || placeholder.isEmpty() ? null : placeholder);
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // The key is consumed so Enter doesn't trigger the field's action.
                if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyChar() == ',') {
                    e.consume();
                    addTyped();
                } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE && textField.getText().isEmpty() && !chips.isEmpty()) {
                    removeChip(chips.get(chips.size() - 1));
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // Text is inserted on key-typed events, so the comma must be consumed here too or
                // it would land in the field.
                if (e.getKeyChar() == ',') {
                    e.consume();
                }
            }
        });
        // Both inserts and removals re-run the filter, including the clearing that addTyped does.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                offerSuggestions();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                offerSuggestions();
            }

            // Attribute changes don't alter the text, so there is nothing to filter.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        // Sets the initial border; without it the panel has no frame until the first error call.
        setError(false);
    }

    /** @return the chips' texts, with the texts still typed (split as a chip is) as the last ones */
    public List<String> getChipStrings() {
        // Text still typed but not yet confirmed is included, so a caller reading the field at
        // save time loses nothing.
        List<String> result = new ArrayList<>(chips);
        // Splits on commas and line breaks like addTyped: "a, b\nc" adds "a", "b" and "c".
        for (String part : textField.getText().split("[,\\n]")) {
            String typed = part.trim();
            // The test here is exact, whatever the index supplier does.
            if (!typed.isEmpty() && !result.contains(typed)) {
                result.add(typed);
            }
        }
        return result;
    }

    /**
     * Replaces all chips and clears typed text. Input duplicates are dropped by addChip. A null
     * collection throws.
     */
    public void setChipStrings(Collection<String> strings) {
        chips.clear();
        textField.setText("");
        for (String string : strings) {
            addChip(string);
        }
        // The panel is redrawn once after all additions.
        rebuild();
    }

    /**
     * Replaces the list with a copy; chips already present are skipped when the popup is built.
     */
    public void setSuggestionsList(Collection<String> suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
    }

    /**
     * Only the border colour changes; a new chip turns the error off.
     */
    public void setError(boolean error) {
        setBorder(BorderFactory.createLineBorder(error ? ColorUtil.RED_COLOR : ColorUtil.BORDER_COLOR));
    }

    private void addTyped() {
        // Each comma- or line-separated part becomes a chip, so a pasted "x,y" adds two.
        for (String part : textField.getText().split("[,\\n]")) {
            addChip(part);
        }
        // Clearing the text re-fires the filter, which finds nothing and leaves the popup hidden.
        textField.setText("");
        suggestionsPopup.setVisible(false);
        setError(false);
        rebuild();
    }

    /**
     * Parts are trimmed; blank parts and duplicates of existing chips are ignored.
     */
    private void addChip(String text) {
        String chip = text == null ? "" : text.trim();
        // A fresh map is filled with the current chips on each call, so the supplier's key rules,
        // such as ignoring case, decide duplicates.
        java.util.Map<String, Object> index = chipIndexSupplier.get();
        chips.forEach(existing -> index.put(existing, existing));
        // The chip is only appended to the list; callers must call rebuild to show it.
        if (!chip.isEmpty() && !index.containsKey(chip)) {
            chips.add(chip);
        }
    }

    private void removeChip(String chip) {
        // Removes the first equal text, then redraws.
        chips.remove(chip);
        rebuild();
    }

    /**
     * Rebuilds every chip component from the list rather than patching one, keeping panel and list
     * in step.
     */
    private void rebuild() {
        // Old chip panels must be removed first, or each rebuild would add to them.
        chipsPanel.removeAll();
        for (String chip : chips) {
            chipsPanel.add(createChip(chip));
        }
        chipsPanel.revalidate();
        chipsPanel.repaint();
    }

    /**
     * Each chip sits in its own left-flowing row so chips stack one per line at their natural
     * width.
     */
    private JPanel createChip(String chip) {
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        row.setOpaque(false);
        JPanel chipPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
        chipPanel.setBackground(chipBackground);
        chipPanel.setBorder(BorderFactory.createLineBorder(chipBorder));
        chipPanel.add(new JLabel(chip));
        // The close label removes its own chip text, captured when it was built.
        JLabel close = new JLabel("\u00D7");
        close.setForeground(closeColor.getColor());
        close.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The hover colours swap on enter and exit; a click removes the chip and redraws.
        close.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                removeChip(chip);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                close.setForeground(closeHoverColor.getColor());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                close.setForeground(closeColor.getColor());
            }
        });
        chipPanel.add(close);
        row.add(chipPanel);
        return row;
    }

    /**
     * Rebuilds the suggestion popup from scratch for the current text.
     */
    private void offerSuggestions() {
        // The popup is hidden and emptied first so stale items never show.
        suggestionsPopup.setVisible(false);
        suggestionsPopup.removeAll();
        // Matching ignores case and surrounding spaces: typing "Red" matches "dark red".
        String typed = textField.getText().trim().toLowerCase();
        // The popup needs the field on screen to position it, and an empty query offers nothing.
        if (typed.isEmpty() || !textField.isShowing()) {
            return;
        }
        int count = 0;
        for (String suggestion : suggestions) {
            // This keeps the first ten matches in list order, skipping texts already present as
            // chips.
            if (count < MAX_SUGGESTIONS && !chips.contains(suggestion) && suggestion.toLowerCase().contains(typed)) {
                JMenuItem item = new JMenuItem(suggestion);
                // Choosing an item puts its text in the field and confirms it like Enter, which
                // also closes the popup.
                item.addActionListener(e -> {
                    textField.setText(suggestion);
                    addTyped();
                });
                suggestionsPopup.add(item);
                count++;
            }
        }
        // With no match, the popup stays hidden.
        if (count > 0) {
            suggestionsPopup.show(textField, 0, textField.getHeight());
            // Focus is asked back for the field so typing keeps going there while the popup is
            // open.
            textField.requestFocusInWindow();
        }
    }
}
