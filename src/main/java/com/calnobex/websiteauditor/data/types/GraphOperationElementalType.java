/*
 * Turns graph edit operations (adding, removing and replacing pages, links and redirects) into
 * JSON text and back. serialize writes the operation type name and source URL, then adds
 * type-specific fields, either directly or through putDetails. deserialize reads the type,
 * dispatches on it and rebuilds the matching operation class with readUrl, readUrlField and
 * readResource. All JSON key names and the description come from jsonKeys, which is unpacked from
 * masked strings when the class loads and must be filled before TYPE is created. JSON errors in
 * both directions surface as IOException.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.graph.operation.AddLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.AddPageGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.AddRedirectGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphDetailsOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperationType;
import com.calnobex.websiteauditor.data.graph.operation.RemoveLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.RemovePageGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.RemoveRedirectGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.ReplaceLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.ReplaceRedirectGraphOperation;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphOperationElementalType extends ElementalType<GraphOperation> {

    /**
     * Callers pick keys by fixed index, so reordering the unpacked entries changes which key each
     * field is written to or read from.
     */
    private static final String[] jsonKeys = unpackKeys();

    public static final GraphOperationElementalType TYPE = new GraphOperationElementalType();

    private static String[] unpackKeys() {
        // Room for seventeen entries, which the two calls below fill in sequence.
        String[] keys = new String[17];
        int count = unpackInto("", 4, keys, 0);
        // Starts at the count the first call returned, so the second string's entries follow the
        // first string's without overlap.
        unpackInto("", 9, keys, count);
        return keys;
    }

    // Each packed string holds masked entries, every entry after the first preceded by a char giving its length.
    private static int unpackInto(String packed, int firstLength, String[] keys, int count) {
        // Worked trace with firstLength 4: chars 0 to 3 form the first entry. The char at position
        // 4 is read as a number, say 3, so the next entry is chars 5 to 7. If the string ends
        // there, the method returns count plus 2.
        int length = firstLength;
        int pos = 0;
        while (pos < packed.length()) {
            keys[count++] = decode(packed.substring(pos, pos + length));
            pos += length;
            // Returning as soon as an entry ends the string avoids reading a length char past the
            // end.
            if (pos >= packed.length()) {
                return count;
            }
            length = packed.charAt(pos);
            pos++;
        }
        return count;
    }

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same seven-position repeating XOR scheme as the other types' decoders, with its own
            // key values.
            switch (i % 7) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 13;
                    break;
                case 4:
                    key = 10;
                    break;
                case 5:
                    key = 15;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    @NotNull
    public String getDescription() {
        // The description is one of the unpacked entries rather than a separate field.
        return jsonKeys[7];
    }

    public Class<GraphOperation> getFieldClass() {
        return GraphOperation.class;
    }

    @Override
    public String serialize(GraphOperation value) throws IOException {
        try {
            JSONObject json = new JSONObject();
            GraphOperationType type = value.getType();
            json.put(jsonKeys[2], type.name());
            json.put(jsonKeys[1], value.getSourceUrl().toUnicodeString());
            // Every operation carries its type name and source URL; the switch adds only what each
            // kind needs beyond those.
            switch (type) {
                case ADD_PAGE:
                case REMOVE_PAGE:
                    // Page operations need nothing beyond the type and source URL.
                    break;
                case ADD_LINK:
                case ADD_REDIRECT:
                case REMOVE_REDIRECT:
                case REPLACE_LINK:
                case REMOVE_LINK:
                    putDetails((GraphDetailsOperation) value, json, type);
                    break;
                case REPLACE_REDIRECT:
                    ReplaceRedirectGraphOperation replaceRedirectOperation = (ReplaceRedirectGraphOperation) value;
                    // The target URL is put as the object getTargetUrl returns, while the anchor
                    // is first converted with toUnicodeString.
                    json.put(jsonKeys[5], replaceRedirectOperation.getTargetUrl());
                    json.put(jsonKeys[15], replaceRedirectOperation.getAnchorUrl().toUnicodeString());
                    json.put(jsonKeys[13], replaceRedirectOperation.getStatusCode());
                    break;
                default:
                    // This runs only with assertions enabled; otherwise an unlisted type falls
                    // through and the JSON holds just the type and source.
                    assert false : jsonKeys[12] + type;
            }
            return json.toString();
        } catch (JSONException e) {
            // Wrapping leaves IOException as the only checked failure that callers of serialize
            // see.
            throw new IOException(e);
        }
    }

    private void putDetails(GraphDetailsOperation op, JSONObject json, GraphOperationType type) throws JSONException, IOException {
        // Written for every details operation before branching on the kind.
        json.put(jsonKeys[9], op.getTargetUrl());
        switch (type) {
            case ADD_LINK:
            case REMOVE_LINK:
                // The details object's ElementalType is chosen by its runtime class. That type's
                // description is stored next to the serialized text so a reader can look the type
                // up by name, as readResource does with getType(String).
                ElementalType detailsType = ElementalType.getType(op.getDetails().getClass());
                String details = detailsType.serialize(op.getDetails());
                json.put(jsonKeys[6], detailsType.getDescription());
                json.put(jsonKeys[10], details);
                break;
            case ADD_REDIRECT:
            case REMOVE_REDIRECT:
                // Redirect details go into the JSON as the raw object; deserialize reads these
                // kinds back with getInt.
                json.put(jsonKeys[3], op.getDetails());
                break;
            case REPLACE_LINK:
                // Link replacement details are cast to UnicodeURL, so any other details object
                // here throws ClassCastException.
                json.put(jsonKeys[10], ((UnicodeURL) op.getDetails()).toUnicodeString());
                break;
            default:
                assert false : jsonKeys[4] + type;
        }
    }

    @Override
    public GraphOperation deserialize(String str) throws IOException {
        try {
            JSONObject json = new JSONObject(str);
            // getString throws JSONException for a missing key, and the catch below turns that
            // into IOException.
            String typeStr = json.getString(jsonKeys[0]);
            UnicodeURL sourceUrl = UnicodeURLUtil.getURLHttp(json.getString(jsonKeys[14]));
            // An unknown name makes valueOf throw IllegalArgumentException, which is not caught
            // here and reaches the caller unwrapped.
            GraphOperationType type = GraphOperationType.valueOf(typeStr);
            switch (type) {
                case ADD_PAGE:
                    return new AddPageGraphOperation(sourceUrl);
                case REMOVE_PAGE:
                    return new RemovePageGraphOperation(sourceUrl);

                case ADD_LINK:
                    // The stored resource must deserialize to a LinkResourceSource; any other
                    // ResourceSource kind fails the cast with ClassCastException.
                    LinkResourceSource source = (LinkResourceSource) readResource(json);
                    return new AddLinkGraphOperation(sourceUrl, readUrl(json), source);

                case ADD_REDIRECT:
                    // For redirects the value under this key is read as an int, whereas link
                    // operations store text there.
                    return new AddRedirectGraphOperation(sourceUrl, readUrl(json), json.getInt(jsonKeys[10]));

                case REMOVE_REDIRECT:
                    return new RemoveRedirectGraphOperation(sourceUrl, readUrl(json), json.getInt(jsonKeys[10]));

                case REPLACE_LINK:
                    // The replacement target is read with getString, so a missing value is an
                    // error, unlike readUrl, which goes through optString.
                    UnicodeURL targetUrl = UnicodeURLUtil.getURLHttp(json.getString(jsonKeys[10]));
                    return new ReplaceLinkGraphOperation(sourceUrl, readUrl(json), targetUrl);

                case REMOVE_LINK:
                    return new RemoveLinkGraphOperation(sourceUrl, readUrl(json), readResource(json));

                case REPLACE_REDIRECT:
                    return new ReplaceRedirectGraphOperation(sourceUrl, readUrl(json),
                            readUrlField(json, jsonKeys[11]), json.getInt(jsonKeys[8]));

                default:
                    // Reached only if GraphOperationType has a constant not handled above.
                    throw new IllegalArgumentException(jsonKeys[12] + type);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private ResourceSource readResource(JSONObject json) throws JSONException, IOException {
        // Looks up the ElementalType by its stored name, then lets that type parse the details
        // text; the result must be a ResourceSource or the cast fails.
        ElementalType detailsType = ElementalType.getType(json.getString(jsonKeys[16]));
        return (ResourceSource) detailsType.deserialize(json.getString(jsonKeys[10]));
    }

    private UnicodeURL readUrl(JSONObject json) throws MalformedURLException, JSONException {
        return readUrlField(json, jsonKeys[5]);
    }

    private UnicodeURL readUrlField(JSONObject json, String field) throws JSONException, MalformedURLException {
        // When the key is absent, optString supplies a default instead of throwing, and getURLHttp
        // decides what that default yields.
        return UnicodeURLUtil.getURLHttp(json.optString(field));
    }

}
