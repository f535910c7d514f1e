package com.calnobex.factors.data.googlepagespeed.item;

import java.io.Serializable;

/**
 * An item of a page-speed audit's details table (a resource, a script, a task...).
 */
public interface DetailsItem extends Serializable {
}
