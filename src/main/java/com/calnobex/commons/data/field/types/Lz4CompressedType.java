package com.calnobex.commons.data.field.types;

/**
 * A type whose (usually large) string form the storage keeps compressed.
 */
public abstract class Lz4CompressedType<T> extends ElementalType<T> {
}
