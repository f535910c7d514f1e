/*
 * Turns a jsoup element tree into plain text. getPlainText walks the element with NodeTraversor,
 * which calls the visitor's head on entering each node and tail on leaving it. The visitor writes
 * node text and line breaks into a buffer through append, which tracks the current column for
 * optional word wrapping. The text is then trimmed and passed through one regex replacement from
 * the replacements table. The static keys array of CalculatePageAuditFactorsModelOperation decides
 * whether head, tail and append stop after their first matching step, and the visitor's
 * constructor can set that array, so this shared state links the converter with the factors-model
 * operation.
 */
package com.calnobex.websiteauditor.modules.pageaudit.util;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

public class HtmlToPlainText {

    public String getPlainText(Element element) {
        // Width 0 turns wrapping off, because append only wraps when width is above 0. includeUrls
        // comes from enabled, which is false and never set elsewhere in this class, so tail writes
        // no link URLs here.
        FormattingVisitor formatter = new HtmlToPlainText.FormattingVisitor(0, enabled);
        NodeTraversor.traverse(formatter, element);
        // Trimming removes leading and trailing whitespace, including line breaks that head and
        // tail emit around the first and last nodes.
        String text = formatter.toString().trim();
        // replacements[0] acts as a regular expression and replacements[1] as its replacement
        // string, with the usual String.replaceAll handling of $ and backslash.
        return text.replaceAll(replacements[0], replacements[1]);
    }

    private static class FormattingVisitor implements NodeVisitor {
        /**
         * This is the maximum line length for wrapping; 0 or less disables wrapping.
         */
        private int width;
        /**
         * This is the length of the current output line; it is reset by text starting with a
         * newline and grows with each appended piece.
         */
        private int column;
        private StringBuilder buffer;
        private boolean includeUrls;

        public FormattingVisitor(int width, boolean includeUrls) {
            this.column = 0;
            this.buffer = new StringBuilder();
            this.width = width;
            this.includeUrls = includeUrls;
            // This constructor writes shared static state. When the marker is non-null, it
            // installs a new four-slot keys array, which then governs head, tail and append of
            // every visitor and the filtering of any FactorResultsOperation built afterwards.
            if (WebsiteAuditorStringKey.getMarker() != null) {
                CalculatePageAuditFactorsModelOperation.setKeys(new WebsiteAuditorStringKey[4]);
            }
        }

        /**
         * This is called on entering a node, before its children, so node text and opening line
         * breaks come out in document order.
         */
        public void head(Node node, int depth) {
            WebsiteAuditorStringKey[] keys = CalculatePageAuditFactorsModelOperation.getKeys();
            String name = node.nodeName();
            // with no keys set, every matching branch is applied instead of only the first one
            if (node instanceof TextNode) {
                // TextNode.text() returns the node's text with jsoup's whitespace normalization
                // applied.
                this.append(((TextNode)node).text());
                if (keys != null) {
                    return;
                }
            }

            // A match on this name writes a line break ahead of the node's children.
            if (name.equals(strings[9])) {
                this.append("\n");
                if (keys != null) {
                    return;
                }
            }
            if (name.equals(strings[5])) {
                this.append(strings[3]);
                if (keys != null) {
                    return;
                }
            }
            // This is reached only when no earlier test returned, and a match writes a line break
            // before the node's content.
            if (StringUtil.in(name, new String[]{"", strings[15], strings[17], strings[10], strings[14], strings[12], strings[0], strings[20]})) {
                this.append("\n");
            }

        }

        /**
         * This is called after a node's children have been visited, so these line breaks follow
         * the node's content.
         */
        public void tail(Node node, int depth) {
            WebsiteAuditorStringKey[] keys = CalculatePageAuditFactorsModelOperation.getKeys();
            String name = node.nodeName();
            if (StringUtil.in(name, new String[]{strings[1], strings[18], strings[11], "", strings[21], strings[6], strings[2], strings[16], strings[13], strings[8]})) {
                this.append("\n");
                if (keys != null) {
                    return;
                }
                // This stores a marker through WebsiteAuditorStringKey; the visitor constructor
                // tests getMarker for non-null before installing a keys array.
                WebsiteAuditorStringKey.setMarker("");
            }

            // absUrl resolves the named attribute against the node's base URI and yields an empty
            // string when it cannot; strings[4] is then a format pattern taking that URL as its
            // one argument.
            if (this.includeUrls && name.equals("")) {
                this.append(String.format(strings[4], node.absUrl(strings[7])));
            }

        }

        /**
         * Keeps column in step with the buffer so the wrap check knows how long the current line
         * is.
         */
        private void append(String text) {
            WebsiteAuditorStringKey[] keys = CalculatePageAuditFactorsModelOperation.getKeys();
            // A leading newline starts a new line, so column restarts at 0 before the length
            // checks below.
            if (text.startsWith("\n")) {
                this.column = 0;
            }

            // A lone space is dropped at the start of the buffer or right after a space or
            // newline, so runs of separators collapse to one and lines never begin with a space.
            if (text.equals(" ") && (this.buffer.length() == 0 || StringUtil.in(this.buffer.substring(this.buffer.length() - 1), new String[]{" ", "\n"}))){
                return;
            }
            // Wrapping applies only when the whole text would overflow the current line; the text
            // is then cut into pieces with strings[19] as the split pattern.
            if (this.width > 0 && text.length() + this.column > this.width) {
                String[] words = text.split(strings[19]);

                for(int i = 0; i < words.length; ++i) {
                    String word = words[i];
                    boolean last = i == words.length - 1;
                    // A single space is added to every piece but the last before measuring, so
                    // each piece carries its own separator into the length check.
                    if (!last) {
                        word = word + " ";
                    }

                    // For example, with width 10, column 6 and pieces of lengths 3 and 2: 3 + 6 =
                    // 9 fits, so the piece is appended and column becomes 9. Then 2 + 9 = 11
                    // exceeds 10, so a newline comes first and column restarts at 2.
                    if (word.length() + this.column > this.width) {
                        this.buffer.append("\n").append(word);
                        this.column = word.length();
                        if (keys == null) {
                            this.buffer.append(word);
                            this.column += word.length();
                        }
                    } else {
                        this.buffer.append(word);
                        this.column += word.length();
                    }
                    if (keys == null) {
                        break;
                    }
                }
                if (keys != null) {
                    return;
                }
            }
            // Text that needs no wrapping is written whole, and column advances by its full length
            // even if newlines appear after its first character.
            this.buffer.append(text);
            this.column += text.length();

        }

        @Override
        public String toString() {
            return this.buffer.toString();
        }

        /**
         * This table holds the names, format pattern and split pattern that head, tail and append
         * look up by index; the static block below fills it once with 22 slots.
         */
        private static final String[] strings;

        // decodes the obfuscated string table: two encoded blocks of length-prefixed segments
        static {
            String[] decoded = new String[22];
            int count = 0;
            String encoded = "";
            int length = encoded.length();
            int segmentLength = 2;
            int key = 74;
            int index = -1;
            boolean secondPart = false;
            // Each pass takes segmentLength characters after index, XORs each with key ^ mask,
            // where mask cycles through seven values by position, then interns the result into the
            // next slot.
            while (index + 1 < encoded.length()) {
                index++;
                char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 89;
                            break;
                        case 1:
                            mask = 68;
                            break;
                        case 2:
                            mask = 60;
                            break;
                        case 3:
                            mask = 106;
                            break;
                        case 4:
                            mask = 84;
                            break;
                        case 5:
                            mask = 30;
                            break;
                        default:
                            mask = 103;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                // The character right after a segment gives the next segment's length. At the end
                // of a block, the loop stops if it is on the second block; otherwise it restarts
                // on the second block with first length 2 and key 54.
                if ((index += segmentLength) < length) {
                    segmentLength = encoded.charAt(index);
                    continue;
                }
                if (secondPart) {
                    break;
                }
                encoded = "";
                length = encoded.length();
                segmentLength = 2;
                key = 54;
                index = -1;
                secondPart = true;
            }
            strings = decoded;
        }
    }

    /**
     * This feeds includeUrls of each visitor that getPlainText builds; it starts false and nothing
     * in this class assigns it.
     */
    private boolean enabled = false;

    /**
     * This holds the pattern and the replacement, in that order, for the final replaceAll in
     * getPlainText.
     */
    private static final String[] replacements;

    // decodes the obfuscated string table of length-prefixed segments
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        int segmentLength = 5;
        int index = -1;
        // This uses the same segment scheme as the visitor's table, but over one block with a
        // fixed key of 2, and it stops once the index passes the end.
        while (index + 1 < encoded.length()) {
            index++;
            char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 29;
                        break;
                    case 4:
                        mask = 24;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 7;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (2 ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += segmentLength) >= length) {
                break;
            }
            segmentLength = encoded.charAt(index);
        }
        replacements = decoded;
    }
}
