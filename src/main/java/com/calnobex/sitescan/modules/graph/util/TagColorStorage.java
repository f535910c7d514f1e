/*
 * Maps tag names to colors for the tags marked selected and answers, for a node's set of tags,
 * which color to use. The list constructor keeps the selected tags in input order and decodes each
 * color string with Color.decode, which throws on a malformed string. The no-argument constructor
 * and EMPTY hold immutable empty collections, so getColor on them always returns null.
 */
package com.calnobex.sitescan.modules.graph.util;

import com.calnobex.websiteauditor.data.graph.ColorizedTag;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagColorStorage {
    public static final TagColorStorage EMPTY = new TagColorStorage();

    private final Map<String, Color> tagColors;
    private final List<String> selectedTags;
    
    public TagColorStorage(final List<ColorizedTag> tags) {
        this.tagColors = new Object2ObjectOpenHashMap<>();
        this.selectedTags = new ArrayList<>();
        
        addSelectedTags(tags);
    }
    
    public TagColorStorage() {
        tagColors = Collections.emptyMap();
        selectedTags = Collections.emptyList();
    }
    
    /**
     * A tag name selected twice is listed twice, and the map keeps the color of the later entry.
     */
    private void addSelectedTags(List<ColorizedTag> tags) {
        tags.stream().filter(ColorizedTag::isSelected).forEach(tag -> {
            String tagName = tag.getTag();
            this.selectedTags.add(tagName);
            this.tagColors.put(tagName, Color.decode(tag.getColor()));
        });
    }
    
    public Color getColor(final Set<String> cells) {
        //The first selected tag, in selection order, that is in the set defines the color
        return selectedTags.stream()
                .filter(cells::contains)
                .findFirst()
                .map(tagColors::get)
                .orElse(null);
    }
    
    /**
     * The map gets an entry for every selected tag, so this is true exactly when no tag was
     * selected.
     */
    public boolean isEmpty() {
        return tagColors.isEmpty();
    }
    
    public static TagColorStorage empty() {
        return EMPTY;
    }
}
