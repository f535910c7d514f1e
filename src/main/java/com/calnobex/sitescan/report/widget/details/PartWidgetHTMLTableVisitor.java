/*
 * Writes HTML table rows and cells into a caller-supplied StringBuilder, as the callbacks of
 * HTMLTable's visitor interface; header and footer add nothing. Every markup fragment comes from
 * the static markup array, which the static initializer fills once per class load. Cell output
 * picks a size class from the column index, column size and alignment, and optionally adds row,
 * column and field attributes. The static state array is set during class initialization and is
 * shared by all instances through the static accessors.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;

public class PartWidgetHTMLTableVisitor implements HTMLTable.HTMLTableVisitor {
    /**
     * When true, every cell gets the extra fragment carrying row and column markers and the field
     * name; the no-argument constructor turns this on.
     */
    private boolean styled;
    private static int[] state;
    private static final String[] markup;

    public PartWidgetHTMLTableVisitor() {
        this(true);
    }

    public PartWidgetHTMLTableVisitor(boolean styled) {
        this.styled = styled;
    }

    public void appendHeader(StringBuilder stringBuilder) {
    }

    /**
     * rowNumber and odd are ignored, so every row opens with the same two fragments.
     */
    public void appendRowStart(StringBuilder stringBuilder, int rowNumber, boolean odd) {
        stringBuilder.append(markup[6]).append(markup[0]);
    }

    /**
     * A nonzero check state ends the labeled block right after column 0's class is set. For
     * example, column 0 with size X2 and align LEFT gives markup[8] when the state is nonzero, but
     * markup[15] plus markup[11] when it is zero, because the later steps then overwrite the
     * column-0 class and append to it.
     */
    public void appendCell(StringBuilder stringBuilder, String field, String value, IHTMLColumn.Size size, IHTMLColumn.Align align, int rowNumber, int columnNumber) {
        int checkState = SiteAuditWidgetPartBuilder.getCheckState();
        String sizeClass = "";
        cellClass: {
            if(columnNumber == 0) {
                sizeClass = markup[8];
                if(checkState != 0) {
                    break cellClass;
                }
            }

            sizeCheck: {
                if(size == IHTMLColumn.Size.X1) {
                    sizeClass = markup[12];
                    if(checkState != 0) {
                        break sizeCheck;
                    }
                }

                if(size == IHTMLColumn.Size.X2) {
                    sizeClass = markup[15];
                }
            }

            // LEFT appends an alignment class to whatever size class was chosen; other alignments
            // add nothing.
            if(align == IHTMLColumn.Align.LEFT) {
                sizeClass = sizeClass + markup[11];
            }
        }

        stringBuilder.append(markup[4]).append(sizeClass).append(markup[2]);
        if(this.styled) {
            // Row and column markers are added only for indexes above zero, so the first row and
            // the first column leave them out.
            stringBuilder.append(markup[17]).append(rowNumber > 0?markup[14]:"").append(columnNumber > 0?markup[3]:"").append(markup[5]).append(field).append(markup[13]);
        }

        // getCellClass is the hook subclasses override to change this inner class.
        stringBuilder.append(markup[16]).append(this.getCellClass()).append(markup[1]);
        stringBuilder.append(value);
        stringBuilder.append(markup[18]);
        stringBuilder.append(markup[18]);
    }

    protected String getCellClass() {
        return markup[7];
    }

    /**
     * The row closes with three fixed fragments whatever rowNumber and odd are.
     */
    public void appendRowFinish(StringBuilder stringBuilder, int rowNumber, boolean odd) {
        stringBuilder.append(markup[9]).append(markup[10]).append(markup[18]);
    }

    public void appendFooter(StringBuilder stringBuilder) {
    }

    static {
        // Decodes the markup table, which is stored in two encoded parts.
        String[] decoded = new String[19];
        int index = 0;
        // Gives state a new three-element array of zeros, so getState returns it until setState
        // replaces it.
        setState(new int[3]);
        String encoded = "";
        int encodedLength = "".length();
        // Holds only the first segment's length; each later length is read from the character that
        // follows a segment.
        char partLength = '\u001b';
        int offset = -1;
        int key = 110;
        boolean lastPart = false;

        // Each pass takes one segment and XORs every character with key ^ mask, where the mask
        // cycles by position mod 7. For example, position 8 gives 8 % 7 = 1, so mask 50, and 110 ^
        // 50 = 92.
        while(true) {
            offset++;
            if(offset < encodedLength) {
            char[] chars = encoded.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch(position % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 50;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 97;
                        break;
                }

                chars[position] = (char)(chars[position] ^ (key ^ mask));
                position++;
            } while(position < chars.length);

            decoded[index++] = new String(chars).intern();
            // Steps past the segment; if input remains, the character there is the next length,
            // and the offset++ at the loop top skips it.
            if((offset += partLength) < encodedLength) {
                partLength = encoded.charAt(offset);
                continue;
            }
            }

            // Once a part runs out, the loop stops after the second part; otherwise it switches to
            // the second part with key 116 and a first length of 29.
            if(lastPart) {
                break;
            }

            encoded = "";
            encodedLength = "".length();
            partLength = '\u001d';
            offset = -1;
            key = 116;
            lastPart = true;
        }

        markup = decoded;
    }

    /**
     * Static, so the value is shared by every instance and by SiteAuditWidgetPartBuilder's callers
     * alike.
     */
    public static int[] getState() {
        return state;
    }

    public static void setState(int[] state) {
        PartWidgetHTMLTableVisitor.state = state;
    }
}
