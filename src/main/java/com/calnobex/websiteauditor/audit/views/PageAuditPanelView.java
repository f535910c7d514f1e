/*
 * Builds the Page Audit panel, which uses a border layout. At the top sits a toolbar holding one
 * update-analysis button. A slot below it takes a split container that callers add and remove. The
 * layout constraints and the button's texts come from the STRINGS table, which the static
 * initializer fills once when the class loads. Both the constructor and addPageAuditSplitContainer
 * therefore rely on that initializer having completed. The panel adds no listener to the button;
 * callers reach it through getUpdateAnalysisButton.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BorderFactory;

public class PageAuditPanelView extends LocalizedPanel {
    private final LocalizedToolBarButton updateAnalysisButton;
    /**
     * Five entries, all filled by the static initializer. Slot 0 is the button's string key and
     * slots 1 and 2 are its next two arguments. Slot 3 is the toolbar's layout constraint and slot
     * 4 is the split container's.
     */
    private static final String[] STRINGS;

    // Decodes the string constants used by this class.
    static {
        // Each pass of the outer loop turns one literal into a string, and step decides which slot
        // it goes to. The first pass (step -1) fills slot 0. Steps 0, 1 and 2 then fill slots 1 to
        // 3. Step 3 fills slot 4 and publishes the array.
        String[] decoded = new String[5];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        outer: while (true) {
            int currentStep = step;
            char[] buffer = encoded.toCharArray();
            int length = buffer.length;
            int position = 0;
            int limit = length;
            int state;
            // A buffer of at most one character starts in the transform state. A longer one starts
            // at the end check, which sends it on to the transform while characters remain.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // Each character is XORed with a key picked by its position modulo 5, so
                        // the key sequence repeats every five characters.
                        switch (position % 5) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 46;
                                break;
                            case 2:
                                key = 25;
                                break;
                            case 3:
                                key = 22;
                                break;
                            default:
                                key = 92;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        at = limit;
                    }
                    // Only one character is handled per visit. Control then returns to the end
                    // check, which loops back until position reaches limit.
                    state = 1;
                    continue;
                }
                if (limit <= position) {
                    // Interning makes equal strings share one instance.
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            // STRINGS is assigned only here, after all five slots hold values, so
                            // the final field is set exactly once.
                            STRINGS = decoded;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                state = 0;
            }
        }
    }

    public PageAuditPanelView() {
        super(new BorderLayout());

        // The compound border wraps the toolbar's own border inside the shared toolbar border, so
        // both are kept.
        PureToolBarView toolBarView = new PureToolBarView(PureToolBarView.DEFAULT_INSETS);
        toolBarView.setBorder(BorderFactory.createCompoundBorder(
                UiUtil.TOOLBAR_BORDER, toolBarView.getBorder()));

        // Added under the layout constraint held in STRINGS[3].
        add(toolBarView, STRINGS[3]);

        // Kept in a final field so that getUpdateAnalysisButton always returns this same instance.
        // Its string key and next two arguments come from slots 0 to 2.
        updateAnalysisButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[0]),
        		STRINGS[1],
        		STRINGS[2],
                ToolBarButtonHelper.RIGHT
                );

        toolBarView.addToolBarComponent(updateAnalysisButton);
        // A horizontal spacer of 2.0 follows the button in the toolbar.
        toolBarView.addSpacer(2.0, PureToolBarView.HORIZONTAL);
    }


    public LocalizedToolBarButton getUpdateAnalysisButton() {
        return updateAnalysisButton;
    }

    public void addPageAuditSplitContainer(Container container) {
        // Adds the caller's container under the constraint in STRINGS[4].
        add(container, STRINGS[4]);
    }

    public void removePageAuditSplitContainer(Container container) {
        // Removal goes by instance, so callers must pass the same container they added.
        remove(container);
    }
}
