/*
 * A list result for blocked mixed content that also carries how many listed resources are active
 * and how many passive. The status-only constructor gives an empty list and zero counts. The full
 * constructor takes the list and counts from the factor, checks under assertions that they agree,
 * and may set a marker on WebsiteAuditorStringKey. A static initializer builds the two strings
 * used in the assertion message.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

/**
 * The type argument fixes the list element type for everything inherited from ListPageAuditResult.
 */
public class BlockedMixedContentListAuditResult extends ListPageAuditResult<BlockedMixedContentResource> {
    /**
     * These are the number of listed resources typed ACTIVE and the number typed otherwise. With
     * the full constructor they add up to the list size.
     */
    private int active;
    private int passive;

    public BlockedMixedContentListAuditResult(final AuditStatusType status) {
        // The explicit type witness gives the empty list the element type that the generic super
        // constructor expects.
        super(status, Collections. <BlockedMixedContentResource>emptyList());

        active = 0;
        passive = 0;
    }

    public BlockedMixedContentListAuditResult(final AuditStatusType status, final List<BlockedMixedContentResource> data, int aActive, int aPassive) {
        super(status, data);
        // Read before the counts are stored. If it is true, the marker is set only after the rest
        // of construction.
        boolean initialized = PageStatusCodeAuditResult.isInitialized();

        active = aActive;
        passive = aPassive;

        // Checked only when assertions are enabled. Three resources with one active and two
        // passive pass, but three with one and one fail, and the message joins the size and counts
        // with the two static strings.
        assert data.size() == (active + passive) : data.size() + strings[0] + active + strings[1] + passive;

        if (initialized) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    public int getActive() {
        return active;
    }

    public int getPassive() {
        return passive;
    }

	static {
        // decodes chunks of the encoded text; each further chunk length is stored before the chunk
        int shift = 3;
        String encoded = "";
        int length = encoded.length();
        String[] decoded = new String[2];
        int decodedIndex = 0;
        int position = -1;
        while (true) {
            position++;
            // Both bounds are clamped to the text's end, so the last chunk may be shorter than its
            // stated length.
            char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + shift, encoded.length())).toCharArray();
            int i = 0;
            while (i < chars.length) {
                int magic;
                // Each character is XORed with a key that cycles through seven values by its index
                // within the chunk.
                switch (i % 7) {
                    case 0:
                        magic = 27;
                        break;
                    case 1:
                        magic = 112;
                        break;
                    case 2:
                        magic = 94;
                        break;
                    case 3:
                        magic = 66;
                        break;
                    case 4:
                        magic = 17;
                        break;
                    case 5:
                        magic = 107;
                        break;
                    default:
                        magic = 14;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (21 ^ magic));
                i++;
            }
            // Each decoded chunk fills the next array slot and is interned, so equal chunks share
            // one String instance.
            decoded[decodedIndex++] = new String(chars).intern();
            // Moves past the chunk. The character just after it, if there is one, is read as the
            // next chunk's length; otherwise decoding stops.
            position += shift;
            if (position < length) {
                shift = encoded.charAt(position);
                continue;
            }
            break;
        }
        // The final static field must be assigned exactly once before the initializer ends, which
        // this single assignment does.
        strings = decoded;
	}

    /**
     * Declared after the static block, which Java allows because the block only assigns it. The
     * field is read only in constructors, after class initialization has finished.
     */
    private static final String strings[];

}
