package com.calnobex.commons.application.data;

import java.util.Date;

/** A project as the program's common parts see it. */
public interface IProject {

    /** @return when the project was made */
    Date getEntranceDate();
}
