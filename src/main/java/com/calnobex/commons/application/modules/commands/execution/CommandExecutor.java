package com.calnobex.commons.application.modules.commands.execution;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;

/** Does the work of one scheduled command: it queues the command's task, or adds its operations. */
public abstract class CommandExecutor {

    public abstract void execute(CompositeOperation compositeOperation, SearchEngineManager searchEngineManager);
}
