package com.calnobex.commons.application.modules.io.proxy.util;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

/**
 * Runs an operation that reads the web with the program's common connection settings (those it was made
 * with), from a window that may be asked about problems, and reports that operation's status and result
 * as its own.
 */
public class ExecuteWithCommonOperation extends SuccesiveCompositeOperation {

    private final Operation mainOperation;

    public ExecuteWithCommonOperation(IConnectionSettings connectionSettings, Operation mainOperation, WindowControllerProvider windowProvider) {
        super(mainOperation.getName());
        this.mainOperation = mainOperation;
        addSubOperation(mainOperation);
    }

    public Operation getMainOperation() {
        return mainOperation;
    }

    @Override
    public String getStatus() {
        String status = mainOperation.getStatus();
        return status != null ? status : super.getStatus();
    }

    @Override
    public boolean isDeterminate() {
        return mainOperation.isDeterminate();
    }
}
