package com.calnobex.commons.application.modules.io.searchengine;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

import javax.swing.ImageIcon;

/** How a search engine is shown: its icon (an SVG named after it under /icons/searchengines/). */
public final class ViewDescriptorFactory {

    private ViewDescriptorFactory() {
    }

    public static SearchEngineDescriptor getSearchEngineDescriptor(MajorSearchEngineType type) {
        return new SearchEngineDescriptor(type);
    }

    /** The look of one search engine. */
    public static final class SearchEngineDescriptor {

        private final MajorSearchEngineType type;

        private SearchEngineDescriptor(MajorSearchEngineType type) {
            this.type = type;
        }

        public ImageIcon getIcon() {
            String name = type.getMajorType().name().toLowerCase();
            return ImageFactory.createSVGImageIcon(new IconPath("/icons/searchengines/" + name + ".svg"), IconSize._16x16);
        }
    }
}
