/*
 * Shows one keyword as a colored chip and reports user actions through two callbacks supplied by
 * the owner. update stores the keyword view, rebuilds the label from the keyword, its uses and its
 * range, and picks the background and border. Every visual change ends by running the revalidate
 * callback so the owner can lay the chips out again. A single click asks selectionListener to flip
 * the highlight. A double click on a custom keyword shows the spinner, and Enter in its field
 * sends the new target to keywordChangeListener and hides the spinner.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.widget;

import com.calnobex.websiteauditor.service.analysis.data.AuditKeywordView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.BiConsumer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A target keyword of the draft: the keyword, its uses in the draft and the range recommended (green within
 * it, orange below, red above). A click marks it in the draft or not; a double click on a custom keyword
 * lets the writer set its target count (Enter keeps it).
 */
public class TargetKeywordChip extends JPanel {

    private static final Color IN_RANGE = new Color(0xDFF3D6);
    private static final Color BELOW = new Color(0xFDEBD3);
    private static final Color ABOVE = new Color(0xF9D6D6);

    private final JLabel label = new JLabel();
    /**
     * Target counts run from 0 to 10000 in steps of 1. The initial 0 is replaced by the keyword's
     * max when editing starts.
     */
    private final JSpinner targetSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 1));
    private final Runnable revalidate;
    private final BiConsumer<String, Integer> keywordChangeListener;
    private final BiConsumer<String, Boolean> selectionListener;
    private AuditKeywordView keywordView;
    private boolean active;

    public TargetKeywordChip(AuditKeywordView keywordView, Runnable revalidate, BiConsumer<String, Integer> keywordChangeListener,
                             BiConsumer<String, Boolean> selectionListener) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 2));
        this.revalidate = revalidate;
        this.keywordChangeListener = keywordChangeListener;
        this.selectionListener = selectionListener;
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(label);
        add(targetSpinner);
        targetSpinner.setVisible(false);
        ((JSpinner.DefaultEditor) targetSpinner.getEditor()).getTextField().addActionListener(e -> {
            keywordChangeListener.accept(getKeyword(), (Integer) targetSpinner.getValue());
            deactivate();
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click is preceded by a click event with count 1, so the selection
                // callback fires before the spinner opens.
                if (e.getClickCount() == 2 && TargetKeywordChip.this.keywordView.isCustom()) {
                    activate();
                } else if (e.getClickCount() == 1) {
                    // The chip does not change its own highlight. The new state shows only when
                    // the owner calls update with a changed keyword view.
                    selectionListener.accept(getKeyword(), !TargetKeywordChip.this.keywordView.isHighlight());
                }
            }
        });
        update(keywordView);
    }

    public String getKeyword() {
        return keywordView.getKeyword();
    }

    public AuditKeywordView getKeywordView() {
        return keywordView;
    }

    /** Shows the keyword's new counts. */
    public void update(AuditKeywordView keywordView) {
        this.keywordView = keywordView;
        // A missing count is treated as zero uses.
        int uses = keywordView.getCount() == null ? 0 : keywordView.getCount().getAll();
        // Equal bounds show a single number: min 2 and max 2 gives 2, while min 1 and max 3 gives
        // 1-3. The label then reads, for example, keyword  4/1-3.
        String range = keywordView.getMin() == keywordView.getMax() ? String.valueOf(keywordView.getMin())
                : keywordView.getMin() + "-" + keywordView.getMax();
        label.setText(keywordView.getKeyword() + "  " + uses + "/" + range);
        // Below min is tested before above max. With min 1 and max 3, 0 uses gives BELOW, 4 gives
        // ABOVE, and 1 to 3 give IN_RANGE.
        setBackground(uses < keywordView.getMin() ? BELOW : uses > keywordView.getMax() ? ABOVE : IN_RANGE);
        // A highlighted keyword gets a dark gray border. Otherwise the border is a darker shade of
        // the background just chosen, which is why this line must follow setBackground.
        setBorder(BorderFactory.createLineBorder(keywordView.isHighlight() ? Color.DARK_GRAY : getBackground().darker()));
        revalidate.run();
    }

    public boolean isActive() {
        return active;
    }

    private void activate() {
        active = true;
        // Editing starts from the keyword's current upper bound.
        targetSpinner.setValue(keywordView.getMax());
        targetSpinner.setVisible(true);
        revalidate.run();
    }

    /** Ends the editing of the target count without keeping what was typed. */
    public void deactivate() {
        // Nothing is sent to keywordChangeListener here. Only Enter in the spinner field reports a
        // value, and that handler then calls this method.
        active = false;
        targetSpinner.setVisible(false);
        revalidate.run();
    }
}
