package com.calnobex.commons.application.tasks;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/**
 * Checks that a site answers at its address (an error code is an answer too), then runs the operation
 * that reads it; where the site does not answer, fails with that, and the operation does not run.
 */
public class CheckURLValidation extends SuccesiveCompositeOperation {

    private final IConnectionSettings connectionSettings;
    private final UnicodeURL url;
    private final Operation operation;

    public CheckURLValidation(WindowControllerProvider windowProvider, IConnectionSettings connectionSettings, UnicodeURL url, Operation operation) {
        super(operation.getName());
        this.connectionSettings = connectionSettings;
        this.url = url;
        this.operation = operation;
        addSubOperation(operation);
    }

    @Override
    protected void execute() throws Exception {
        try {
            PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(url);
        } catch (HttpResponseIOExeption e) {
            // the site answers, with an error code
        } catch (IOException e) {
            throw new IOException(url.toUnicodeString() + ": " + e.getMessage(), e);
        }
        super.execute();
    }

    @Override
    public String getStatus() {
        String status = operation.getStatus();
        return status != null ? status : super.getStatus();
    }

    @Override
    public boolean isDeterminate() {
        return false;
    }
}
