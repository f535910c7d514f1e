package com.calnobex.commons.application.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Which of a project's pages or resources a task works on: all of them, or the chosen ones.
 */
public final class EntitiesGetter {

    private final List<? extends IResource> entities;

    private EntitiesGetter(List<? extends IResource> entities) {
        this.entities = entities;
    }

    public static EntitiesGetter all() {
        return new EntitiesGetter(null);
    }

    public static EntitiesGetter entities(Collection<? extends IResource> entities) {
        return new EntitiesGetter(new ArrayList<>(entities));
    }

    public static EntitiesGetter entities(IResource entity) {
        return new EntitiesGetter(Collections.singletonList(entity));
    }

    /**
     * @param allEntities all the entities of the project
     * @return the URLs of the chosen entities, or of all when all were chosen
     */
    public List<UnicodeURL> getUrls(Collection<? extends IResource> allEntities) {
        return (entities == null ? allEntities : entities).stream()
                .map(IResource::getUrl)
                .distinct()
                .collect(Collectors.toList());
    }
}
