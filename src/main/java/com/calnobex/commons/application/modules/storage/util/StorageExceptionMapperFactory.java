package com.calnobex.commons.application.modules.storage.util;

import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import javax.swing.JOptionPane;

/**
 * Gives, for each project storage, what tells the user of a failure to read or write a project there.
 */
public class StorageExceptionMapperFactory {

    /** Tells the user of a failure of a project storage. */
    public interface ApplicationExceptionMapper {
        void handle(WindowControllerProvider controller, Exception exception);
    }

    public ApplicationExceptionMapper getApplicationExceptionMapper(StorageType storageType) {
        StringKey title = new StringKey(storageType == StorageType.LOCAL ? "The project file can't be read"
                : "The online storage can't be reached");
        return (controller, exception) -> MessageDialogProvider.showMessageDialog(controller,
                String.valueOf(exception.getMessage()), title, JOptionPane.ERROR_MESSAGE);
    }
}
