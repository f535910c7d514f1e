/*
 * Converts a PageData (a list of page keywords plus a map from HTML tag to element info) to and
 * from JSON text, as an Lz4CompressedType subclass. Serializing builds a Jackson tree from the top
 * down: a root object holding a keyword array and an element array; each element info holds a
 * keyword array and an element list; each element becomes an object with a type tag chosen by
 * instanceof. Deserializing parses the text with readTree and walks the same levels, choosing each
 * element's constructor by comparing the stored tag string. Every JSON field name, type tag and
 * error prefix is read from the static strings table, so the static initializer must finish before
 * any method runs.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.Lz4CompressedType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.htmlparser.data.KeywordInfo;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.BoldHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.H2H6HTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.HTMLElementImpl;
import com.calnobex.htmlparser.htmlelements.impl.ImageHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.ItalicHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.LinkHTMLElement;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class PageDataType extends Lz4CompressedType<PageData> {

    /**
     * Shared instance, assigned at the end of the static initializer once the strings table is
     * filled.
     */
    public static final PageDataType TYPE_2;

    /**
     * One mapper per instance; it creates every node in the tree and reads and writes the JSON
     * text.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Decoded constants looked up by fixed index for field names, element type tags, the
     * description and exception message prefixes.
     */
    private static final String[] strings;

    static {
        // The size of 53 caps the number of unpacked entries; a packed run that decodes more than
        // this would throw ArrayIndexOutOfBoundsException.
        String[] decoded = new String[53];
        // The second call starts at the index the first one returned, so the two runs fill one
        // contiguous range and must be unpacked in this order.
        int count = unpackStrings("", 15, decoded, 0);
        unpackStrings("", 25, decoded, count);
        strings = decoded;
        // Created only after strings is assigned, so the shared instance never sees an unset
        // table.
        TYPE_2 = new PageDataType();
    }

    // A packed string is a run of encoded segments; every segment after the first is preceded by its length char.
    private static int unpackStrings(String packed, int firstLength, String[] target, int index) {
        // The first segment's length comes from the caller and each later length is the numeric
        // value of the char just before that segment; for example, a length char with code 12
        // makes the next segment 12 chars long. The next free index is returned so a following
        // call can continue filling target.
        int length = firstLength;
        int position = 0;
        while (position < packed.length()) {
            target[index++] = decodeString(packed.substring(position, position + length));
            position += length;
            // Stopping when a segment ends exactly at the end of the input keeps the loop from
            // reading a length char that does not exist.
            if (position >= packed.length()) {
                return index;
            }
            length = packed.charAt(position);
            position++;
        }
        return index;
    }

    /**
     * Each char is XORed with the key slot for its position modulo 7, so position 9 uses slot 2
     * (98) and position 14 uses slot 0 (69); running the same XOR again gives back the input.
     */
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            chars[k] = (char) (chars[k] ^ keyAt(k % 7));
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Seven-slot key; slot 6 falls to the default and yields 71, as does any value outside 0 to 5.
     */
    private static int keyAt(int slot) {
        switch (slot) {
            case 0:
                return 69;
            case 1:
                return 74;
            case 2:
                return 98;
            case 3:
                return 47;
            case 4:
                return 62;
            case 5:
                return 118;
            default:
                return 71;
        }
    }

    public PageDataType() {
        // Unknown JSON properties are turned off as a failure for this mapper.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    @NotNull
    public String getDescription() {
        return strings[15];
    }

    public Class<PageData> getFieldClass() {
        return PageData.class;
    }

    @Override
    public String serialize(PageData object) throws IOException {
        // The root holds two arrays, keywords first and then element infos; a null keyword list or
        // element map would throw NullPointerException when its loop starts.
        ObjectNode object_node = mapper.createObjectNode();
        object_node.set(strings[11], serializeKeywords(object.getKeywords()));
        object_node.set(strings[1], serializeElements(object.getHTMLElementsInfo()));

        return mapper.writeValueAsString(object_node);
    }

    @Override
    public PageData deserialize(String data) throws IOException {
        // readTree throws IOException on malformed text; a missing top-level field gives null from
        // get, which then fails with NullPointerException when its size is read.
        JsonNode root_node = mapper.readTree(data);

        List<HTMLPageKeywordInfo> keywords = deserializeKeywords(root_node.get(strings[17]));
        Map<HTMLTag, HTMLElementInfo> info_map = deserializeElements(root_node.get(strings[8]));

        return new PageData(keywords, info_map);
    }

    /**
     * Array order follows the list order, and each entry pairs the keyword text with its nested
     * info object.
     */
    private ArrayNode serializeKeywords(List<HTMLPageKeywordInfo> keywords) {
        ArrayNode array_node = mapper.createArrayNode();
        for (HTMLPageKeywordInfo keyword : keywords) {
            ObjectNode keyword_node = mapper.createObjectNode();
            keyword_node.put(strings[18], keyword.getKeyword());
            keyword_node.set(strings[45], serializeKeywordInfo(keyword.getKeywordInfo()));
            array_node.add(keyword_node);
        }

        return array_node;
    }

    private List<HTMLPageKeywordInfo> deserializeKeywords(JsonNode keywords_node) {
        List<HTMLPageKeywordInfo> keywords = new ArrayList<>();
        // Index-based walk over the JSON array, so the result list keeps the stored order.
        for (int i = 0; i < keywords_node.size(); i++) {
            JsonNode keyword_node = keywords_node.get(i);
            String keyword = keyword_node.get(strings[50]).asText();
            KeywordInfo keyword_info = deserializeKeywordInfo(keyword_node.get(strings[14]));
            keywords.add(new HTMLPageKeywordInfo(keyword, keyword_info));
        }

        return keywords;
    }

    private ObjectNode serializeKeywordInfo(KeywordInfo info) {
        ObjectNode object_node = mapper.createObjectNode();
        // Nests the exact and broad counts under one field, next to the term-frequency value.
        object_node.set(strings[3], serializeKeywordCount(info.getCount()));
        object_node.put(strings[37], info.getTf());

        return object_node;
    }

    private KeywordInfo deserializeKeywordInfo(JsonNode info_node) {
        KeywordCount keyword_count = deserializeKeywordCount(info_node.get(strings[24]));
        // asDouble yields 0.0 when the value cannot be read as a number.
        double tf = info_node.get(strings[28]).asDouble();
        return new KeywordInfo(keyword_count, tf);
    }

    private ObjectNode serializeKeywordCount(KeywordCount keyword_count) {
        ObjectNode object_node = mapper.createObjectNode();
        object_node.put(strings[52], keyword_count.getExact());
        object_node.put(strings[43], keyword_count.getBroad());

        return object_node;
    }

    private KeywordCount deserializeKeywordCount(JsonNode count_node) {
        // asInt yields 0 for a value that is not numeric, so a malformed count becomes zero
        // instead of failing.
        int exact_count = count_node.get(strings[13]).asInt();
        int broad_count = count_node.get(strings[25]).asInt();
        KeywordCount keyword_count = KeywordCount.create(exact_count, broad_count);

        return keyword_count;
    }

    private ArrayNode serializeElements(Map<HTMLTag, HTMLElementInfo> elements_info_map) {
        ArrayNode array_node = mapper.createArrayNode();
        // Entries are written in the map's own iteration order; each key is stored only as its tag
        // name string, with the info nested beside it.
        for (Map.Entry<HTMLTag, HTMLElementInfo> element_info : elements_info_map.entrySet()) {
            ObjectNode element_info_node = mapper.createObjectNode();
            element_info_node.put(strings[23], element_info.getKey().getTagName());
            element_info_node.set(strings[40], serializeElementInfo(element_info.getValue()));
            array_node.add(element_info_node);
        }

        return array_node;
    }

    private Map<HTMLTag, HTMLElementInfo> deserializeElements(JsonNode infos_node) throws MalformedURLException {
        Map<HTMLTag, HTMLElementInfo> result_map = new HashMap<>();
        for (int i = 0; i < infos_node.size(); i++) {
            JsonNode info_node = infos_node.get(i);
            // The tag is rebuilt from its stored name; if two entries give the same tag,
            // HashMap.put keeps the later one.
            HTMLTag tag = HTMLTag.byTagName(info_node.get(strings[12]).asText());
            HTMLElementInfo info = deserializeElementInfo(info_node.get(strings[0]));
            result_map.put(tag, info);
        }

        return result_map;
    }

    /**
     * Writes four fields: the keyword map, the element list, the word count and the tag text.
     */
    private ObjectNode serializeElementInfo(HTMLElementInfo element_info) {
        ObjectNode result_node = mapper.createObjectNode();
        result_node.set(strings[4], serializeKeywordMap(element_info.getKeywordsData()));
        result_node.set(strings[5], serializeElementList(element_info.getHtmlElements()));
        result_node.put(strings[48], element_info.getWordsCount());
        result_node.put(strings[41], element_info.getTagText());

        return result_node;
    }

    private HTMLElementInfo deserializeElementInfo(JsonNode info_node) throws MalformedURLException {
        // Reads the same four parts the serializer writes, in constructor order (elements,
        // keywords, count, text).
        List<HTMLElement> elements = deserializeElementList(info_node.get(strings[21]));
        Map<String, KeywordInfo> keywords = deserializeKeywordMap(info_node.get(strings[36]));
        int words_count = info_node.get(strings[44]).asInt();
        String tag_text = info_node.get(strings[22]).asText();

        return new HTMLElementInfo(elements, keywords, words_count, tag_text);
    }

    /**
     * The string-keyed map is written as an array of objects that use the same two field names as
     * the page-level keyword entries, so serializeKeywordInfo is reused for both.
     */
    private ArrayNode serializeKeywordMap(Map<String, KeywordInfo> keywords) {
        ArrayNode array_node = mapper.createArrayNode();
        for (Map.Entry<String, KeywordInfo> entry : keywords.entrySet()) {
            ObjectNode object_node = mapper.createObjectNode();
            object_node.put(strings[18], entry.getKey());
            object_node.set(strings[45], serializeKeywordInfo(entry.getValue()));
            array_node.add(object_node);
        }

        return array_node;
    }

    private Map<String, KeywordInfo> deserializeKeywordMap(JsonNode array_node) {
        Map<String, KeywordInfo> result_map = new HashMap<>();
        for (int i = 0; i < array_node.size(); i++) {
            JsonNode element_node = array_node.get(i);
            // If two entries share a key, the later one replaces the earlier in the result map.
            result_map.put(element_node.get(strings[18]).asText(), deserializeKeywordInfo(element_node.get(strings[45])));
        }

        return result_map;
    }

    private ArrayNode serializeElementList(List<? extends HTMLElement> html_elements) {
        ArrayNode array_node = mapper.createArrayNode();
        for (HTMLElement html_element : html_elements) {
            array_node.add(serializeElement(html_element));
        }

        return array_node;
    }

    private ObjectNode serializeElement(HTMLElement html_element) {
        // The checks run in a fixed order and HTMLElementImpl is tested last, so an element that
        // matches an earlier type is written with that type's layout. Any other class throws
        // UnsupportedOperationException with its simple class name appended to the message.
        if (html_element instanceof H2H6HTMLElement) {
            return serializeH2H6Element((H2H6HTMLElement) html_element);
        } else if (html_element instanceof ItalicHTMLElement) {
            return serializeItalicElement((ItalicHTMLElement) html_element);
        } else if (html_element instanceof ImageHTMLElement) {
            return serializeImageElement((ImageHTMLElement) html_element);
        } else if (html_element instanceof BoldHTMLElement) {
            return serializeBoldElement((BoldHTMLElement) html_element);
        } else if (html_element instanceof LinkHTMLElement) {
            return serializeLinkElement((LinkHTMLElement) html_element);
        } else if (html_element instanceof HTMLElementImpl) {
            return serializePlainElement((HTMLElementImpl) html_element);
        } else {
            throw new UnsupportedOperationException(strings[51] + html_element.getClass().getSimpleName());
        }
    }

    private List<HTMLElement> deserializeElementList(JsonNode array_node) throws MalformedURLException {
        List<HTMLElement> result_list = new ArrayList<>();
        for (int i = 0; i < array_node.size(); i++) {
            HTMLElement element = deserializeElement(array_node.get(i));
            result_list.add(element);
        }

        return result_list;
    }

    private HTMLElement deserializeElement(JsonNode object_node) throws MalformedURLException {
        // The stored type tag picks the reader; a tag that matches none of the six table entries
        // throws IllegalArgumentException with the tag appended.
        String export_admin_operation_type = object_node.get(strings[47]).asText();
        if (export_admin_operation_type.equals(strings[31])) {
            return deserializePlainElement(object_node);
        } else if (export_admin_operation_type.equals(strings[32])) {
            return deserializeH2H6Element(object_node);
        } else if (export_admin_operation_type.equals(strings[6])) {
            return deserializeItalicElement(object_node);
        } else if (export_admin_operation_type.equals(strings[10])) {
            return deserializeImageElement(object_node);
        } else if (export_admin_operation_type.equals(strings[46])) {
            return deserializeBoldElement(object_node);
        } else if (export_admin_operation_type.equals(strings[38])) {
            return deserializeLinkElement(object_node);
        } else {
            throw new IllegalArgumentException(strings[7] + export_admin_operation_type);
        }
    }

    private ObjectNode serializePlainElement(HTMLElementImpl element) {
        // A plain element stores only its type tag and its raw parameter value.
        ObjectNode object_node = mapper.createObjectNode();
        object_node.put(strings[47], strings[29]);
        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private HTMLElementImpl deserializePlainElement(JsonNode object_node) {
        String value = object_node.get(strings[19]).asText();
        return new HTMLElementImpl(value);
    }

    private ObjectNode serializeH2H6Element(H2H6HTMLElement element) {
        ObjectNode object_node = mapper.createObjectNode();
        object_node.put(strings[47], strings[16]);
        // The enum constant's name() is stored so the reader can map it back through
        // TYPE.getByName.
        object_node.put(strings[27], element.getType().name());
        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private H2H6HTMLElement deserializeH2H6Element(JsonNode object_node) {
        // The value is taken from the same field the serializer used for the raw parameter value,
        // and both are passed to the constructor as value first, then type.
        H2H6HTMLElement.TYPE type = H2H6HTMLElement.TYPE.getByName(object_node.get(strings[20]).asText());
        String value = object_node.get(strings[19]).asText();

        return new H2H6HTMLElement(value, type);
    }

    private ObjectNode serializeItalicElement(ItalicHTMLElement element) {
        ObjectNode object_node = mapper.createObjectNode();
        // Italic elements use the same three-field layout as headings, differing only in the type
        // tag.
        object_node.put(strings[47], strings[42]);
        object_node.put(strings[27], element.getType().name());
        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private ItalicHTMLElement deserializeItalicElement(JsonNode object_node) {
        ItalicHTMLElement.TYPE type = ItalicHTMLElement.TYPE.getByName(object_node.get(strings[27]).asText());
        String value = object_node.get(strings[19]).asText();

        return new ItalicHTMLElement(value, type);
    }

    private ObjectNode serializeImageElement(ImageHTMLElement element) {
        ObjectNode object_node = mapper.createObjectNode();
        // An image stores either its URL in ASCII form or its no-URL text, never both, chosen by
        // whether getImageURL returned null.
        object_node.put(strings[47], strings[39]);

        UnicodeURL url = element.getImageURL();
        if (url != null) {
            object_node.put(strings[34], url.toAsciiString());
        } else {
            object_node.put(strings[35], element.getImageNoUrl());
        }

        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private ImageHTMLElement deserializeImageElement(JsonNode object_node) throws MalformedURLException {
        String value = object_node.get(strings[26]).asText();
        // The presence of a field picks between the URL constructor and the no-URL one; a URL that
        // cannot be parsed makes createUnicodeURL throw MalformedURLException, which passes out of
        // deserialize.
        if (object_node.has(strings[33])) {
            String url = object_node.get(strings[34]).asText();

            return new ImageHTMLElement(value, UnicodeURLFactory.getInstance().createUnicodeURL(url));
        } else {
            String no_url = object_node.get(strings[30]).asText();

            return new ImageHTMLElement(value, no_url);
        }
    }

    private ObjectNode serializeBoldElement(BoldHTMLElement element) {
        ObjectNode object_node = mapper.createObjectNode();
        // Bold elements use the same three-field layout as headings and italics, with their own
        // type tag.
        object_node.put(strings[47], strings[49]);
        object_node.put(strings[27], element.getType().name());
        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private BoldHTMLElement deserializeBoldElement(JsonNode object_node) {
        BoldHTMLElement.TYPE type = BoldHTMLElement.TYPE.getByName(object_node.get(strings[27]).asText());
        String value = object_node.get(strings[19]).asText();

        return new BoldHTMLElement(value, type);
    }

    private ObjectNode serializeLinkElement(LinkHTMLElement element) {
        ObjectNode object_node = mapper.createObjectNode();
        object_node.put(strings[2], strings[9]);
        object_node.put(strings[27], element.getType().name());

        // Like images, a link stores either its anchor URL in ASCII form or its no-URL text,
        // chosen by whether the URL is null.
        UnicodeURL url = element.getAnchorURL();
        if (url != null) {
            object_node.put(strings[34], url.toAsciiString());
        } else {
            object_node.put(strings[35], element.getNoUrl());
        }

        object_node.put(strings[19], element.getRawStringParameterValue());

        return object_node;
    }

    private LinkHTMLElement deserializeLinkElement(JsonNode object_node) throws MalformedURLException {
        LinkHTMLElement.TYPE type = LinkHTMLElement.TYPE.getByName(object_node.get(strings[27]).asText());
        String value = object_node.get(strings[19]).asText();

        // A stored URL field selects the URL constructor; otherwise the element is rebuilt from
        // the no-URL field.
        if (object_node.has(strings[34])) {
            String url = object_node.get(strings[34]).asText();

            return new LinkHTMLElement(value, UnicodeURLFactory.getInstance().createUnicodeURL(url), type);
        } else {
            JsonNode no_image_url_node = object_node.get(strings[35]);
            // A JSON null in the no-URL field becomes a Java null rather than the text "null", so
            // a link written with a null no-URL value reads back as null.
            String no_url = !no_image_url_node.isNull() ? no_image_url_node.asText() : null;

            return new LinkHTMLElement(value, no_url, type);
        }
    }
}
