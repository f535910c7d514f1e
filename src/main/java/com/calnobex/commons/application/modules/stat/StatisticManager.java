package com.calnobex.commons.application.modules.stat;

import com.calnobex.commons.application.modules.stat.data.WindowCloseResult;
import com.calnobex.commons.application.modules.stat.data.WindowName;
import com.calnobex.commons.application.modules.stat.data.events.tasks.CommonTaskFinishedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the program's usage events (how windows were closed, ...). They are kept in memory and logged;
 * no usage statistics service is contacted.
 */
public class StatisticManager {

    private static final Logger logger = LoggerFactory.getLogger(StatisticManager.class);

    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void addWindowCloseResultEvent(WindowName windowName, WindowCloseResult closeResult) {
        addEvent(windowName + " " + closeResult);
    }

    public void addEditModeSelectedEvent(com.calnobex.commons.application.modules.stat.data.ModeType modeType) {
        addEvent("edit mode " + modeType);
    }

    /** Keeps the event of a background task that ended; it is made only when events are kept. */
    public void addTaskFinishedEvent(Supplier<? extends CommonTaskFinishedEvent> event) {
        addEvent(String.valueOf(event.get()));
    }

    protected void addEvent(String event) {
        events.add(event);
        logger.debug("usage event: {}", event);
    }
}
