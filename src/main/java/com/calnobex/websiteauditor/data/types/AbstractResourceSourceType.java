/*
 * Turns a page's reference to a resource into a JSON string and back, so it can be stored as a
 * single text field. serialize writes the reference kind and the link, then adds keys depending on
 * the value's runtime class. deserialize reads the same keys but picks the object to build from
 * the class the subtype passed in, so a subtype such as ALinkResourceSourceType always gets back
 * its own class. JSON errors and unknown enum names both surface as IOException.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.AreaLinkResourceSource;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.LinkRelResourceSource;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a reference of a page to a resource as JSON: its kind, the reference as written, and what
 * the kind of reference adds (anchor text, nofollow, alt text, rel value).
 */
public abstract class AbstractResourceSourceType<T extends ResourceSource> extends ElementalType<T> {

    /**
     * The class deserialize builds and casts to; it also picks the branch in deserialize.
     */
    private final Class<T> fieldClass;
    private final String description;

    protected AbstractResourceSourceType(Class<T> fieldClass, String description) {
        this.fieldClass = fieldClass;
        this.description = description;
    }

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public Class<T> getFieldClass() {
        return fieldClass;
    }

    @Override
    public String serialize(T value) throws IOException {
        try {
            JSONObject json = new JSONObject();
            // The enum name is read back with valueOf, so renaming a constant makes stored values
            // unreadable.
            json.put("type", value.getResourceSourceType().name());
            // putOpt drops the key when the value is null, and deserialize's optString then reads
            // the missing key as null.
            json.putOpt("link", value.getLink());
            if (value instanceof LinkResourceSource) {
                LinkResourceSource link = (LinkResourceSource) value;
                json.putOpt("text", link.getText());
                json.put("nofollow", link.isNofollow());
                // The enum is stored by name, or left out when it is null, which deserialize reads
                // back as null.
                json.putOpt("additionalType", link.getAdditionalType() == null ? null : link.getAdditionalType().name());
            }
            // The image URL is written only when set, and deserialize uses it only for IMG_TYPE
            // links.
            if (value instanceof ALinkResourceSource && ((ALinkResourceSource) value).getImageUrl() != null) {
                json.put("imageUrl", ((ALinkResourceSource) value).getImageUrl().toUnicodeString());
            }
            if (value instanceof ImageResourceSource) {
                json.putOpt("alt", ((ImageResourceSource) value).getAltText());
            }
            if (value instanceof LinkRelResourceSource) {
                json.putOpt("rel", ((LinkRelResourceSource) value).getRelValue());
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public T deserialize(String str) throws IOException {
        try {
            JSONObject json = new JSONObject(str);
            // A missing "type" key throws JSONException and an unknown name throws
            // IllegalArgumentException, and both become IOException below.
            com.calnobex.websiteauditor.data.ResourceSourceType type =
                    com.calnobex.websiteauditor.data.ResourceSourceType.valueOf(json.getString("type"));
            String text = json.optString("text", null);
            // A missing key reads as false.
            boolean nofollow = json.optBoolean("nofollow");
            String additional = json.optString("additionalType", null);
            AdditionalType additionalType = additional == null ? null : AdditionalType.valueOf(additional);
            ResourceSource source;
            // This case is picked by fieldClass, not by the JSON, so a value stored by one subtype
            // and read by another is built as the reader's class.
            if (fieldClass == ALinkResourceSource.class) {
                // Both the IMG_TYPE marker and the URL must be present for the image constructor;
                // otherwise the plain link constructor keeps the additional type.
                source = additionalType == AdditionalType.IMG_TYPE && json.has("imageUrl")
                        ? new ALinkResourceSource(text, UnicodeURLUtil.getURLOrNull(json.getString("imageUrl")), nofollow)
                        : new ALinkResourceSource(text, nofollow, additionalType);
            } else if (fieldClass == AreaLinkResourceSource.class) {
                // Area links take no type or additional type from the JSON.
                source = new AreaLinkResourceSource(text, nofollow);
            } else if (fieldClass == LinkResourceSource.class) {
                source = new LinkResourceSource(type, text, nofollow, additionalType);
            } else if (fieldClass == ImageResourceSource.class) {
                source = new ImageResourceSource(type, json.optString("alt", null));
            } else if (fieldClass == LinkRelResourceSource.class) {
                source = new LinkRelResourceSource(type, json.optString("rel", null));
            } else {
                // The fallback keeps only the kind, and the link is set below.
                source = new ResourceSource(type);
            }
            // The link is set after construction, for every branch.
            source.setLink(json.optString("link", null));
            return fieldClass.cast(source);
        } catch (JSONException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
