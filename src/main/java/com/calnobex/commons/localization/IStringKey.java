package com.calnobex.commons.localization;

/** A piece of localizable text, looked up when its string is asked for. */
public interface IStringKey {
    IStringKey EMPTY = new IStringKey() {
        @Override
        public String getString() {
            return "";
        }
    };

    IStringKey NULL = new IStringKey() {
        @Override
        public String getString() {
            return null;
        }
    };

    String getString();
}
