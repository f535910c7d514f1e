/*
 * Renders a Recommendation as a table-cell HTML fragment: an icon whose resource path depends on
 * the recommendation type, then a localized description, both wrapped in fixed text pieces from
 * the strings array. The static initializer fills strings once at class load. getHTML then calls
 * getTypeLabel and getDescription, and each of them accepts only ADD, USE_LESS and USE_MORE. It
 * also reads PgSpdRatingRenderer's static string keys and, when they are set, bumps a counter held
 * on WebsiteAuditorStringKey on each call.
 */
package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RecommendationRenderer implements HTMLRenderer {
    private ReportWidgetLocalizer localizer;
    private ResourceProvider resourceProvider;

    /**
     * Text pieces used by getHTML, getTypeLabel and getDescription; each index is fixed by the
     * order in which the static initializer stores chunks.
     */
    private static final String[] strings;

    // fills strings from the packed data
    static {
        // One slot per chunk, filled in order as each chunk finishes.
        String[] decoded = new String[15];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk; after that, the character just past each chunk gives the next
        // chunk's length.
        char chunkLength = '\f';
        int position = -1;
        decode: while (true) {
            if (position + 1 >= packedLength) {
                strings = decoded;
                break;
            }
            // Seed for chunks of the first source; chunks of the second source use 41.
            int seed = 100;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int xorSeed = seed;
                int checkEnd;
                if (charCount <= 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        if (limit <= charIndex) {
                            String value = new String(buffer).intern();
                            // Mode -1 marks the first source: after its last chunk, decoding
                            // switches to the second source with chunk length 23 and seed 41. Mode
                            // 0 marks the second source, whose last chunk ends decoding.
                            switch (currentMode) {
                                case 0:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break decode;
                                default:
                                    decoded[index++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue decode;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0017';
                                    position = -1;
                                    break;
                            }
                            seed = 41;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    int currentSeed = xorSeed;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char original = target[targetIndex];
                        int key;
                        // Each character is XORed with the seed and with one of seven keys, chosen
                        // by its index modulo 7, so equal characters at different positions are
                        // changed differently.
                        switch (charIndex % 7) {
                            case 0:
                                key = 76;
                                break;
                            case 1:
                                key = 14;
                                break;
                            case 2:
                                key = 107;
                                break;
                            case 3:
                                key = 122;
                                break;
                            case 4:
                                key = 44;
                                break;
                            case 5:
                                key = 37;
                                break;
                            default:
                                key = 41;
                                break;
                        }
                        target[targetIndex] = (char) (original ^ (currentSeed ^ key));
                        charIndex++;
                        // With a nonzero seed, each character is transformed once and then the end
                        // check runs again.
                        if (xorSeed != 0) {
                            checkEnd = 1;
                            break;
                        }
                        currentSeed = xorSeed;
                        target = buffer;
                        targetIndex = xorSeed;
                    }
                }
            }
        }
    }

    public RecommendationRenderer(ReportWidgetLocalizer localizer, ResourceProvider resourceProvider) {
        this.localizer = localizer;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public String getHTML(Object object, int row, int column) {
        // Static keys shared with PgSpdRatingRenderer; when they are null the counter below is
        // left alone.
        WebsiteAuditorStringKey[] keys = PgSpdRatingRenderer.getStringKeys();
        Recommendation recommendation = (Recommendation) object;
        StringBuilder sb = new StringBuilder();
        // The pieces are appended in order: an opening piece, an icon element whose path
        // resourceProvider resolves from a prefix plus the type label, a description element, and
        // a closing piece. getTypeLabel runs first, so an unsupported value throws there, and null
        // throws NullPointerException from its switch.
        sb.append(strings[10]);
        sb.append(strings[8]).append(resourceProvider.getPath(strings[12] + getTypeLabel(recommendation))).append(strings[7]);
        sb.append(strings[5]).append(getDescription(recommendation)).append(strings[2]);
        sb.append(strings[11]);

        String s = sb.toString();

        // The fragment is built before this step, so a failing lookup leaves the counter
        // unchanged.
        if (keys != null)
            WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
        return s;
    }

    /**
     * Returns the icon name appended to the resource prefix for each supported type; any other
     * constant throws IllegalArgumentException with the constant in its message.
     */
    private String getTypeLabel(Recommendation recommendation) {
        return switch (recommendation) {
            case ADD -> strings[1];
            case USE_LESS -> strings[6];
            case USE_MORE -> strings[4];
            default -> throw new IllegalArgumentException(strings[0] + recommendation);
        };
    }

    /**
     * Fetches the localized description with a per-type key; getHTML never reaches here with
     * unsupported values, because getTypeLabel throws first.
     */
    private String getDescription(Recommendation recommendation) {
        return switch (recommendation) {
            case ADD -> localizer.getAppString(strings[13]);
            case USE_LESS -> localizer.getAppString(strings[14]);
            case USE_MORE -> localizer.getAppString(strings[9]);
            default -> throw new IllegalArgumentException(strings[3] + recommendation);
        };
    }
}
