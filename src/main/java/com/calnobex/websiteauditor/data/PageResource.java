package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.URLValueField;
import com.calnobex.commons.util.UnicodeURL;

/**
 * A reference of a page to a resource as older project files stored it; read only to be turned into
 * a {@link PageContainer}.
 */
@Deprecated
public class PageResource extends RecordBean {

    public static final URLValueField<PageResource> URL = new URLValueField<>("url", PageResource.class);
    public static final ModifiableField<PageResource, ResourceSource> RESOURCE_SOURCE =
            new ModifiableField<>("resourceSource", PageResource.class, ResourceSource.class);

    public PageResource(Database database, Identifier id) {
        super(database, id);
    }

    public UnicodeURL getUrl() {
        return get(URL);
    }

    public ResourceSource getResourceSource() {
        return get(RESOURCE_SOURCE);
    }
}
