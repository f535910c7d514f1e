package com.calnobex.commons.application.controllers.quicksearch;

/**
 * The quick search of a table with a single filter: the text typed, looked for in the table's columns,
 * with no menu of columns to choose from.
 */
public class QuickSearchOneFilterLayoutItemController extends QuickSearchLayoutItemController {
}
