/*
 * Multi-line text input for the content editor. It caps the text length through a
 * LimitedTextDocument, wraps lines, and paints a grey placeholder while it is empty. Its text and
 * placeholder come from two extensions of a StringKey, loaded through the inner LocalizatorImpl
 * when it is created and again on setKey or reloadLanguage. Setup is collected in applyDefaults so
 * that it is applied again whenever the UI delegate is replaced.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.locale.Localized;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.LimitedTextDocument;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.MissingResourceException;

import javax.swing.JTextArea;
import javax.swing.plaf.TextUI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditorTextField extends JTextArea implements Localized {

    private final Font font;
    private final LocalizatorImpl localizator;
    private String placeholderText;

    /**
     * The JTextArea constructor installs the UI, and so calls applyDefaults, before this.font is
     * assigned; the null check in applyDefaults is what keeps that early call from passing a null
     * font.
     */
    EditorTextField(StringKey key, @Nullable Font font, int limit) {
        super(0, 0);
        this.font = font;
        this.localizator = new LocalizatorImpl(key);
        setDocument(new LimitedTextDocument(limit));
        applyDefaults();
    }

    private void applyDefaults() {
        setMargin(ScalingUtil.insets_SC(0, 7, 0, 7));
        setLineWrap(true);
        // Wrapping happens at any character, not at word boundaries.
        setWrapStyleWord(false);
        setEditable(true);
        if(font != null) {
            setFont(font);
        }
        setOpaque(false);
    }

    /**
     * Replaces the key and reloads at once, so the field's current text is overwritten by the
     * localized text for the new key.
     */
    public void setKey(StringKey key) {
        this.localizator.key = key;
        this.localizator.reloadLanguage();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The placeholder is drawn only when the document is empty. It sits 8 units (scaled) in
        // from the left, with its baseline at the font size plus the border's top inset, so it
        // needs a non-null placeholder and border.
        if(getText().length() == 0) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(ColorUtil.TEXT_DESCRIPTION_COLOR2);
            g2.drawString(placeholderText, ScalingUtil.int_SC(8), this.getFont().getSize() + getBorder().getBorderInsets(this).top);
        }
    }

    /**
     * Replacing the UI delegate, for example on a look-and-feel change, can reset margin, opacity
     * and font, so the defaults are applied again afterwards.
     */
    @Override
    public void setUI(TextUI ui) {
        super.setUI(ui);
        applyDefaults();
    }

    @NotNull
    @Override
    public LocalizatorImpl getLocalizator() {
        return localizator;
    }

    /**
     * Non-static, so reloadLanguage can write the outer field's text and placeholder.
     */
    public class LocalizatorImpl implements Localizator {

        private StringKey key;
        private static final String[] STRINGS;

        static {
            // Two slots: index 0 is the extension for the field text, index 1 the extension for
            // the placeholder.
            String[] decoded = new String[2];
            int count = 0;
            // encoded chunks, each chunk preceded by its length; the first length is given separately
            String data = "";
            int chunkLength = 5;
            int position = 0;
            while (true) {
                decoded[count++] = decode(data.substring(Math.min(position, data.length()), Math.min(position + chunkLength, data.length())));
                position += chunkLength;
                if (position >= data.length()) {
                    break;
                }
                chunkLength = data.charAt(position);
                position++;
            }
            STRINGS = decoded;
        }

        /**
         * XORs each character with 17 ^ mask[index % 7] and interns the result.
         */
        private static String decode(String chunk) {
            int[] mask = {92, 8, 12, 53, 9, 2, 86};
            char[] chars = chunk.toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = (char) (chars[index] ^ (17 ^ mask[index % 7]));
            }
            return new String(chars).intern();
        }

        private LocalizatorImpl(StringKey key) {
            this.key = key;
            reloadLanguage();
        }

        @Override
        public void reloadLanguage() {
            // A missing text resource leaves the field empty. A missing placeholder resource is
            // not caught, so MissingResourceException reaches the caller.
            try {
                EditorTextField.this.setText(key.createExtension(STRINGS[0]).getString());
            } catch (MissingResourceException e) {
                EditorTextField.this.setText("");
            }
            EditorTextField.this.placeholderText = key.createExtension(STRINGS[1]).getString();
        }

        public StringKey getKey() {
            return key;
        }
    }
}
