package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;

/**
 * The program's settings, as its modules read and change them.
 */
public interface ApplicationParametersService {

    /**
     * The access tokens of the online services the program's account uses.
     */
    TokenStoreService getTokenStoreService();

    /**
     * The export templates the user has.
     */
    ExportService getExportService();
}
