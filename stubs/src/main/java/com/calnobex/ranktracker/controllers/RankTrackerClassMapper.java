/*
 * Stand-in for the class mapper of the rank tracking program, another program of the maker that can't be
 * had here: its project classes here keep the names they are stored under, so each name maps to itself.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.data.ClassMapper;

public class RankTrackerClassMapper implements ClassMapper {

    @Override
    public String apply(String storedClassName) {
        return storedClassName;
    }
}
