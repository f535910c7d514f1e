package com.calnobex.commons.data.table.api;

/** How a composite filter joins its conditions: a row passes all of them, or any one. */
public enum LogicalOperation {
    OPERATION_AND,
    OPERATION_OR
}
