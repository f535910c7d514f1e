/*
 * Builds a localized form offering two mutually exclusive choices, each a bold radio button with a
 * multi-line description beneath it. Their texts are template keys assembled around the given item
 * name from a static string table. That table is filled when the class loads, before any
 * constructor runs, so the super call can already index it. Callers read or change the selection
 * through the two getters.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedRadioButton;
import com.calnobex.commons.gui.util.FontUtil;

import javax.swing.ButtonGroup;

public class ChooseDeliveryTypePanelView extends LocalizedForm {

    private LocalizedRadioButton chooseSaveRadioButton;
    private LocalizedRadioButton chooseFtpRadioButton;

    public ChooseDeliveryTypePanelView(String itemName) {
        super(strings[0], strings[8], false);

        // Grouping both buttons keeps at most one selected, and preselecting the first means the
        // form opens with a choice made.
        ButtonGroup buttonGroup = new ButtonGroup();
        
        chooseSaveRadioButton = new LocalizedRadioButton(new AdvTemplateStringKey(strings[4] + itemName + strings[5]), strings[2]);
        FontUtil.setBold(chooseSaveRadioButton);
        buttonGroup.add(chooseSaveRadioButton);
        // Buttons span columns 1 to 2 while descriptions occupy column 2 only, which indents each
        // description under its button. Controls sit on odd rows 1, 3, 5 and 7.
        builder.add(chooseSaveRadioButton, cc.xyw(1, 1, 2));
        chooseSaveRadioButton.setSelected(true);
        
        LocalizedMultiLineLabel localizedLabel = new LocalizedMultiLineLabel(new AdvTemplateStringKey(strings[6] + itemName + strings[3]));
        builder.add(localizedLabel, cc.xy(2, 3));

        chooseFtpRadioButton = new LocalizedRadioButton(new AdvTemplateStringKey(strings[6] + itemName + strings[9]), strings[7]);
        FontUtil.setBold(chooseFtpRadioButton);
        buttonGroup.add(chooseFtpRadioButton);
        builder.add(chooseFtpRadioButton, cc.xyw(1, 5, 2));
        LocalizedMultiLineLabel multiLineLabel = new LocalizedMultiLineLabel(new AdvTemplateStringKey(strings[6] + itemName + strings[1]));
        builder.add(multiLineLabel, cc.xy(2, 7));
    }

    public LocalizedRadioButton getChooseSaveRadioButton() {
        return chooseSaveRadioButton;
    }

    public LocalizedRadioButton getChooseFtpRadioButton() {
        return chooseFtpRadioButton;
    }
    /**
     * Set once by the static block; the constructor reads indices 0 to 9.
     */
    private static final String[] strings;

    // Decodes the string table from two encoded pools of length-prefixed chunks
    static {
        // Holds ten entries, and each decoded chunk takes the next slot, so an eleventh chunk
        // would overflow the array.
        String[] decoded = new String[10];
        int count = 0;
        String pool = "";
        int poolLength = pool.length();
        char chunkLength = '%';
        int position = -1;
        int key = 51;
        boolean lastPool = false;
        while (true) {
            position++;
            // Math.min clamps both bounds, so a chunk running past the pool end yields only the
            // remaining characters instead of throwing.
            char[] chars = pool.substring(Math.min(position, pool.length()), Math.min(position + chunkLength, pool.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The mask cycles with period 7 over the index within the chunk. For example,
                // index 8 gives 8 % 7 = 1, so mask 79, and with key 51 the XOR value is 51 ^ 79 =
                // 124.
                switch (index % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 15;
                        break;
                    case 4:
                        mask = 96;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 2;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            // Position now lands on the character after the chunk, which holds the next chunk
            // length, and the increment at the top of the loop steps past it.
            position += chunkLength;
            if (position < poolLength) {
                chunkLength = pool.charAt(position);
                continue;
            }
            if (lastPool) {
                break;
            }
            // Once the first pool is exhausted, the loop restarts on the second pool with its own
            // key and first length. The lastPool flag ends the loop after that second pool.
            pool = "";
            poolLength = pool.length();
            chunkLength = '(';
            position = -1;
            key = 99;
            lastPool = true;
        }
        strings = decoded;
    }
}
