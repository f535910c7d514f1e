package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;

import java.io.Serializable;
import java.util.Objects;

/**
 * One reference from a page to a resource: the target URL (null where the reference is no valid URL),
 * how the page refers to it, and the project's resource of that URL once it is known.
 */
public class PageContainer<S extends ResourceSource> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final UnicodeURL url;
    private final S resourceSource;
    private transient IResource resource;
    private int row = -1;

    public PageContainer(UnicodeURL url, S resourceSource) {
        this.url = url;
        this.resourceSource = resourceSource;
    }

    public UnicodeURL getUrl() {
        return url;
    }

    public S getResourceSource() {
        return resourceSource;
    }

    public IResource getResource() {
        return resource;
    }

    public void setResource(IResource resource) {
        this.resource = resource;
    }

    /**
     * @return the line of the page's source the reference stands on, -1 if unknown
     */
    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageContainer)) {
            return false;
        }
        PageContainer that = (PageContainer) o;
        return Objects.equals(url, that.url) && Objects.equals(resourceSource, that.resourceSource);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, resourceSource);
    }
}
