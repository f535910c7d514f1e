/*
 * Builds a form that explains one page speed parameter with a localized multi-line HTML label.
 * Where the parameter's value carries a non-empty list of details, the form adds a scrollable
 * table of those details below the label, with a copy action in the table's popup menu. The public
 * constructor decides whether that table data exists and passes the result to the private
 * constructor, which lays everything out through the form's builder. The static initializer must
 * fill strings before either constructor runs, because both read from it.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.menu.CopyTableMenuItem;
import com.calnobex.commons.gui.LocalizedMultiLineHtmlLabel;
import com.calnobex.commons.gui.LocalizedWrapFixMultiLineHtmlLabel;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.DetailedPageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;

import javax.swing.JPopupMenu;

public class PageSpeedParameterDetailsPanel extends LocalizedForm {

    /**
     * Filled once by the static initializer; the constructor reads entries from it for the form's
     * keys, the parts of the message key and the label's style rules.
     */
    private static final String[] strings;

    public PageSpeedParameterDetailsPanel(Controller controller, PageSpeedParam param, PageSpeedParamValue parameterValue) {
        // The && short-circuits, so the cast to DetailedPageSpeedParamValue is reached only for
        // values whose haveDetails() returns true.
        this(controller, param, parameterValue, parameterValue.haveDetails() && !((DetailedPageSpeedParamValue) parameterValue).getDetails().isEmpty());
    }

    private PageSpeedParameterDetailsPanel(Controller controller, PageSpeedParam param, PageSpeedParamValue parameterValue, boolean haveTableData) {
        super(strings[6], strings[2], false);

        // Joins a prefix, the parameter's enum constant name and a suffix, so each parameter looks
        // up its own localized text.
        LocalizedMultiLineHtmlLabel infoLabel = new LocalizedWrapFixMultiLineHtmlLabel(new WebsiteAuditorStringKey(strings[7] + param.name() + strings[3]));
        infoLabel.setSize(ScalingUtil.int_SC(800), ScalingUtil.int_SC(10));
        infoLabel.setBackground(ColorUtil.getBackgroundColor2());
        // Builds a style rule from the current link colour written as a hex code, so links follow
        // the colour scheme.
        infoLabel.getCustomStyleSheet().addRule(strings[5] + ColorUtil.getHEXColorCode(ColorUtil.getLinkColor()) + strings[4]);
        infoLabel.getCustomStyleSheet().addRule(strings[0]);
        this.setBackground(ColorUtil.getBackgroundColor2());

        // With no table the label spans rows 1 to 3; with a table the label takes row 1 and the
        // scroll pane goes into row 3.
        builder.add(infoLabel, cc.xywh(1, 1, 1, haveTableData ? 1 : 3));

        if (haveTableData) {
            PageSpeedParameterDetailsTableFactory tableFactory = new PageSpeedParameterDetailsTableFactory();

            CustomizableTable<?> table = tableFactory.createTable(param, (DetailedPageSpeedParamValue) parameterValue);

            // The popup menu is created on the table first, and the copy item is then added to
            // that menu.
            JPopupMenu menu = table.addPopup2Table();

            CopyTableMenuItem copyTableItem = new CopyTableMenuItem(controller, table, menu, strings[1]);
            UiUtil.addMenuItem(menu, copyTableItem);

            FixedColumnScrollPane scroll = new FixedColumnScrollPane(table) {
                @Override
                public Dimension getPreferredSize() {
                    PageSpeedTableDetailsColumn.getFlag();
                    // Width is at least 800 scaled pixels; height is the table's preferred height
                    // plus 40, capped at 400. Example without scaling: a 250-pixel table gives
                    // 290, and a 500-pixel table gives 540, capped to 400.
                    int width = Math.max(ScalingUtil.int_SC(800), super.getPreferredSize().width);
                    int height = Math.min(table.getPreferredSize().height + ScalingUtil.int_SC(40), ScalingUtil.int_SC(400));

                    Dimension dimension = new Dimension(width, height);

                    if (WebsiteAuditorStringKey.getFlag() != 0) {
                        PageSpeedTableDetailsColumn.setFlag("");
                    }

                    return dimension;
                }
            };

            builder.add(scroll, cc.xy(1, 3));
        }
    }

    // Decodes the obfuscated string constants of this class.
    static {
        // Fills the eight-entry strings array. The data is read in chunks, and the character just
        // after each chunk gives the length of the next one. Each character is XORed with seed ^
        // mask, where the mask cycles through seven values by the character's index in its chunk.
        // When the first run of data is used up, a second run starts with its own seed and
        // starting chunk length, and lastPart ends the loop once that run is done.
        String[] decoded = new String[8];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = ' ';
        int position = -1;
        int seed = 92;
        boolean lastPart = false;
        // position sits one character before the next chunk, so the loop runs while at least one
        // character remains.
        while (position + 1 < data.length()) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 32;
                        break;
                    case 1:
                        mask = 69;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 110;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // count only ever grows, so the two runs together fill the array in order.
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // A chunk length is read only while position is still inside the current run;
            // otherwise the code moves to the second run or stops.
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            seed = 101;
            lastPart = true;
        }
        strings = decoded;
    }
}
