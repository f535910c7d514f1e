/*
 * Maps each ResourceFilterType to a localization StringKey in three display forms: a short name, a
 * full name and a link label. Each form is built on first request by a switch and then kept in its
 * own static WeakHashMap, so later calls for that type return the same key object. The label texts
 * come from a 47-entry string table that the static initializer builds from encoded literals. The
 * same initializer creates the three caches, and the JVM runs it before any static method here
 * executes. The link form reuses the short name for all types except the all, internal and
 * external resource groups.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.ResourceFilterType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Map;
import java.util.WeakHashMap;

/**
 @see ResourceFilterType
 */
public class ResourceFilterTypeDescription {

    // Caches of the string keys created per filter type
    private static Map<ResourceFilterType, StringKey> nameStringKeys;
    /**
     * Filled only through computeIfAbsent in the getters below; these maps stay null until the
     * static block at the end of the class assigns them.
     */
    private static Map<ResourceFilterType, StringKey> fullNameStringKeys;
    /**
     * For most types the value stored here is the very instance cached in nameStringKeys, because
     * the link factory delegates to getNameStringKey.
     */
    private static Map<ResourceFilterType, StringKey> linkNameStringKeys;

    /**
     * Creates the key on the first call for a type. A type with no short name, such as plain HTML,
     * makes the factory throw IllegalArgumentException, computeIfAbsent passes it on and nothing
     * is cached.
     */
    public static StringKey getNameStringKey(ResourceFilterType type) {
        return nameStringKeys.computeIfAbsent(type, ResourceFilterTypeDescription::createNameStringKey);
    }

    /**
     * Full names are the only form that also covers the plain HTML, CSS, IMAGES and similar
     * constants that have no internal or external variant.
     */
    public static StringKey getFullNameStringKey(ResourceFilterType type) {
        return fullNameStringKeys.computeIfAbsent(type, ResourceFilterTypeDescription::createFullNameStringKey);
    }

    /**
     * ALL_RESOURCES gets its own link text, while IMAGES_INTERNAL falls through to
     * getNameStringKey and so shares the cached short-name key instance.
     */
    public static StringKey getNameStringKeyAsLink(ResourceFilterType type) {
        return linkNameStringKeys.computeIfAbsent(type, ResourceFilterTypeDescription::createLinkStringKey);
    }

    /**
     * Each _PASS_NULL constant maps like its base constant. Internal and external variants of one
     * content kind share one table entry; for example, HTML_EXTERNAL and HTML_INTERNAL both read
     * strings[28]. Plain constants such as HTML reach the default branch.
     */
    private static StringKey createNameStringKey(ResourceFilterType type) {
        switch (type) {
            case ALL_RESOURCES:
            case ALL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[32]);
            case EXTERNAL_RESOURCES:
            case EXTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[10]);
            case INTERNAL_RESOURCES:
            case INTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[20]);
            case HTML_EXTERNAL:
            case HTML_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[28]);
            case HTML_INTERNAL:
            case HTML_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[28]);
            case JAVASCRIPT_EXTERNAL:
            case JAVASCRIPT_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[42]);
            case JAVASCRIPT_INTERNAL:
            case JAVASCRIPT_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[42]);
            case CSS_EXTERNAL:
            case CSS_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[21]);
            case CSS_INTERNAL:
            case CSS_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[21]);
            case IMAGES_EXTERNAL:
            case IMAGES_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[29]);
            case IMAGES_INTERNAL:
            case IMAGES_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[29]);
            case VIDEOS_EXTERNAL:
            case VIDEOS_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[44]);
            case VIDEOS_INTERNAL:
            case VIDEOS_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[44]);
            case PDF_EXTERNAL:
            case PDF_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[6]);
            case PDF_INTERNAL:
            case PDF_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[6]);
            case FLASH_EXTERNAL:
            case FLASH_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[36]);
            case FLASH_INTERNAL:
            case FLASH_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[36]);
            case OTHER_EXTERNAL:
            case OTHER_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[16]);
            case OTHER_INTERNAL:
            case OTHER_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[16]);
            case UNKNOWN_EXTERNAL:
            case UNKNOWN_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[41]);
            case UNKNOWN_INTERNAL:
            case UNKNOWN_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[41]);
            // The message is a table entry followed by the constant's toString, so the rejected
            // type appears in the exception text.
            default:
                throw new IllegalArgumentException(strings[27]+ type);
        }
    }

    /**
     * Only the three resource groups get link-specific text here.
     */
    private static StringKey createLinkStringKey(ResourceFilterType type) {

        switch (type) {
            case ALL_RESOURCES:
            case ALL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[18]);
            case INTERNAL_RESOURCES:
            case INTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[1]);
            case EXTERNAL_RESOURCES:
            case EXTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[0]);
            default:
                // Delegates to the short-name cache. That is a different map from
                // linkNameStringKeys, so this nested computeIfAbsent does not modify the map whose
                // computeIfAbsent is running. Types without a short name, such as CSS, throw from
                // createNameStringKey here too.
                return getNameStringKey(type);

        }
    }

    /**
     * Unlike the short name, internal and external variants get separate entries here; for
     * example, CSS_INTERNAL uses strings[43] and CSS_EXTERNAL uses strings[45].
     */
    private static StringKey createFullNameStringKey(ResourceFilterType type) {



        switch (type) {
            case HTML_INTERNAL:
            case HTML_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[46]);
            case HTML_EXTERNAL:
            case HTML_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[8]);
            case CSS_INTERNAL:
            case CSS_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[43]);
            case CSS_EXTERNAL:
            case CSS_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[45]);
            case IMAGES_INTERNAL:
            case IMAGES_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[7]);
            case IMAGES_EXTERNAL:
            case IMAGES_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[38]);
            case FLASH_INTERNAL:
            case FLASH_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[22]);
            case FLASH_EXTERNAL:
            case FLASH_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[3]);
            case JAVASCRIPT_INTERNAL:
            case JAVASCRIPT_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[25]);
            case JAVASCRIPT_EXTERNAL:
            case JAVASCRIPT_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[15]);
            case VIDEOS_INTERNAL:
            case VIDEOS_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[17]);
            case VIDEOS_EXTERNAL:
            case VIDEOS_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[19]);
            case OTHER_INTERNAL:
            case OTHER_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[35]);
            case OTHER_EXTERNAL:
            case OTHER_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[14]);
            case PDF_INTERNAL:
            case PDF_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[4]);
            case PDF_EXTERNAL:
            case PDF_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[26]);
            case UNKNOWN_INTERNAL:
            case UNKNOWN_INTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[12]);
            case UNKNOWN_EXTERNAL:
            case UNKNOWN_EXTERNAL_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[40]);

            case ALL_RESOURCES:
            case ALL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[13]);
            case EXTERNAL_RESOURCES:
            case EXTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[5]);
            case INTERNAL_RESOURCES:
            case INTERNAL_RESOURCES_PASS_NULL:
                return new WebsiteAuditorStringKey(strings[33]);

            // Plain content kinds appear only in this switch, so only getFullNameStringKey accepts
            // them.
            case HTML:
                return new WebsiteAuditorStringKey(strings[2]);
            case CSS:
                return new WebsiteAuditorStringKey(strings[9]);
            case IMAGES:
                return new WebsiteAuditorStringKey(strings[37]);
            case FLASH:
                return new WebsiteAuditorStringKey(strings[34]);
            case JAVASCRIPT:
                return new WebsiteAuditorStringKey(strings[23]);
            case VIDEOS:
                return new WebsiteAuditorStringKey(strings[39]);
            case OTHER:
                return new WebsiteAuditorStringKey(strings[31]);
            case PDF:
                return new WebsiteAuditorStringKey(strings[24]);
            case UNKNOWN:
                return new WebsiteAuditorStringKey(strings[11]);
            default:
                throw new IllegalArgumentException(strings[30]+ type);
        }
    }
    /**
     * The factories index into this array directly, so every index they use must match the order
     * in which the initializer stores entries.
     */
    private static final String[] strings;

    // Decodes the string table and creates the caches
    static {
        // Slots are filled in order through count, one slot per decoded chunk.
        String[] decoded = new String[47];
        int count = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // The first chunk's length is fixed by this char ('!' is 33). Every later chunk is
        // preceded in the encoded text by one char whose code gives its length.
        char chunkLength = '!';
        int position = -1;
        outer: while (true) {
            // Each outer iteration is a first-pass chunk and restarts with key 81; second-pass
            // chunks get key 105 from the setup further down.
            int key = 81;
            position++;
            // Math.min clips the last chunk at the end of the text; position has just been moved
            // past the length char.
            String chunk = encoded.substring(position, Math.min(position + chunkLength, encodedLength));
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int checkEnd;
                // This flag only decides whether the end test or the char transform runs first;
                // after that the loop alternates between the two.
                if (charCount == 1) {
                    checkEnd = 0;
                } else {
                    checkEnd = 1;
                }
                while (true) {
                    if (checkEnd != 0) {
                        int savedLimit = limit;
                        char[] savedBuffer = buffer;
                        int savedKey = currentKey;
                        limit = savedLimit;
                        // Every char of the chunk has been transformed once charIndex reaches the
                        // chunk length.
                        if (savedLimit <= charIndex) {
                            // intern makes equal labels share one String instance.
                            String value = new String(buffer).intern();
                            int lastLimit = limit;
                            // currentStage is -1 in the first pass and 0 in the second. The two
                            // branches store the value the same way and differ only in what they
                            // do when their text runs out.
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = value;
                                    // Jumps past this chunk onto its length char. If text remains,
                                    // the new length is read and the setup after the switch cuts
                                    // the next chunk with key 105.
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    // The table and the caches are assigned only once the second
                                    // text is used up, and this also ends the whole initializer.
                                    strings = decoded;
                                    nameStringKeys = new WeakHashMap<>();
                                    fullNameStringKeys = new WeakHashMap<>();
                                    linkNameStringKeys = new WeakHashMap<>();
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    // In the first pass, remaining text restarts the outer loop,
                                    // which skips the length char and resets the key to 81.
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue outer;
                                    }
                                    // First text used up: switch to the second encoded text, with
                                    // a starting chunk length of 32 (' ') and position reset so
                                    // the next increment lands on its first char.
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = ' ';
                                    position = -1;
                                    break;
                            }
                            // Second-pass setup, reached from both cases: key 105, skip one char,
                            // cut the chunk and mark stage 0.
                            key = 105;
                            position++;
                            chunk = encoded.substring(position, Math.min(position + chunkLength, encodedLength));
                            stage = 0;
                            break;
                        }
                        checkEnd = 0;
                        continue;
                    }
                    // Transforms the char at charIndex in place. With a non-zero key, the loop
                    // below runs once and then hands back to the end test.
                    int xorKey = currentKey;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] targetChars = target;
                        int slot = targetIndex;
                        int slotKey = xorKey;
                        char original = target[targetIndex];
                        int mask;
                        // The mask cycles with period 7 over positions in the chunk, so index 7
                        // uses the same mask as index 0.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 127;
                                break;
                            case 1:
                                mask = 116;
                                break;
                            case 2:
                                mask = 9;
                                break;
                            case 3:
                                mask = 7;
                                break;
                            case 4:
                                mask = 54;
                                break;
                            case 5:
                                mask = 86;
                                break;
                            default:
                                mask = 23;
                                break;
                        }
                        // XORs the char with the pass key combined with the position mask; for
                        // example, in the first pass at index 0 the char is XORed with 81 ^ 127 =
                        // 46.
                        targetChars[slot] = (char) (original ^ (slotKey ^ mask));
                        charIndex++;
                        if (currentKey != 0) {
                            checkEnd = 1;
                            break;
                        }
                        xorKey = currentKey;
                        target = buffer;
                        targetIndex = currentKey;
                    }
                }
            }
        }
    }

}
