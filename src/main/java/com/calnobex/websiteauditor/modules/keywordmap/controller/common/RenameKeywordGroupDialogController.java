/*
 * Backs an undecorated single-button dialog for renaming a keyword group, whose content panel
 * comes from RenameKeywordGroupPanelController. The dialog opens at the mouse pointer at a fixed
 * scaled size. Callers store the current group name and a set of resolved group names through the
 * setters, and other code reads them back through the getters. The title and button texts come
 * from the static string table, which is built once when the class loads and before any
 * constructor runs.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;

public class RenameKeywordGroupDialogController extends UndecoratedSingleButtonDialogController {
    private static final String[] strings;
    private static final Dimension defaultSize;
    private String currentGroupName;
    private Set<String> resolvedGroupNames;

    public RenameKeywordGroupDialogController() {
        // The first table entry goes to the superclass as a plain string and the second is wrapped
        // in a CommonsStringKey.
        super(strings[0], new CommonsStringKey(strings[1]));
        this.currentGroupName = null;
        // Starting with an empty set rather than null lets getResolvedGroupNames be used before
        // any setter call without a null check.
        this.resolvedGroupNames = Collections.emptySet();
    }

    protected void initController() throws Exception {
        this.setContentPane(RenameKeywordGroupPanelController.class);
    }

    protected void refreshData() throws Exception {
    }

    /**
     * Puts the dialog's top-left corner at the mouse pointer. If the dialog would then reach below
     * the main window's bottom edge, it is moved up by its own height so it opens above the
     * pointer. Example: window spanning y 0..800, pointer at y 750, dialog height 140: 750 + 140 =
     * 890 > 800, so y becomes 610.
     */
    protected void setWindowPosition(DialogView view) {
        Rectangle windowBounds = this.getApplicationController().getWindowView().getBounds();
        Point mousePoint = MouseInfo.getPointerInfo().getLocation();
        if (mousePoint.y + view.getSize().height > windowBounds.y + windowBounds.height) {
            mousePoint.y -= view.getSize().height;
        }

        // The bounds use defaultSize rather than the view's current size, so the dialog keeps the
        // same size that viewCreated sets.
        view.setBounds(new Rectangle(mousePoint, defaultSize));
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(defaultSize);
    }

    public String getCurrentGroupName() {
        return this.currentGroupName;
    }

    public void setCurrentGroupName(String currentGroupName) {
        this.currentGroupName = currentGroupName;
    }

    public Set<String> getResolvedGroupNames() {
        return this.resolvedGroupNames;
    }

    public void setResolvedGroupNames(Set<String> resolvedGroupNames) {
        this.resolvedGroupNames = resolvedGroupNames;
    }

    /**
     * Forwards to the inherited show overload with a null first argument.
     */
    public void show(Consumer<Integer> consumer) {
        this.show(null, consumer);
    }

    static {
        // Decodes the packed string table
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Each entry's length is stored as a character. The first length is fixed here, and each
        // later length is read from the packed text at the position just after the previous entry.
        char partLength = '\u0018';
        int offset = -1;
        while (true) {
            offset++;
            if (offset + partLength > packed.length()) {
                break;
            }
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                // The key cycles every seven characters, so character i of an entry is XORed with
                // 38 ^ key(i % 7).
                switch (index % 7) {
                    case 0:
                        key = 7;
                        break;
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 64;
                        break;
                    case 3:
                        key = 115;
                        break;
                    case 4:
                        key = 46;
                        break;
                    case 5:
                        key = 89;
                        break;
                    default:
                        key = 95;
                }
                chars[index] = (char) (chars[index] ^ (38 ^ key));
                index++;
            }

            decoded[count++] = new String(chars).intern();
            // Stops once the offset reaches the packed length; otherwise the character at the new
            // offset gives the next entry's length.
            if ((offset += partLength) >= packedLength) {
                break;
            }
            partLength = packed.charAt(offset);
        }

        strings = decoded;
        // ScalingUtil scales the size, so the dialog follows the display scaling.
        defaultSize = ScalingUtil.dimension_SC(350, 140);
    }
}
