package com.calnobex.commons.data;

import java.util.function.UnaryOperator;

/**
 * Maps the class names a stored file holds to the classes that read them now (a class of an older
 * version to the class that stands for it), for {@link Database#load(UnaryOperator)}.
 */
public interface ClassMapper extends UnaryOperator<String> {

    /** Each stored name read as itself. */
    ClassMapper DEFAULT_CLASS_MAPPER = name -> name;
}
