package com.calnobex.commons.modules.concurrent.data.providers;

import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;

/**
 * Gives the record of what a wizard's operation did (see {@link DeterminateOperationInfo}).
 */
public interface DeterminateOperationInfoProvider {
    DeterminateOperationInfo getDeterminateOperationInfo();
}
