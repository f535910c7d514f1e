/*
 * Binds the generic header update performer to PageDataGroup so the mix-in's calls take page data
 * groups.
 */
package com.calnobex.sitescan.modules.pagestab;

import com.calnobex.commons.application.gui.editableheader.UpdateHeaderActionPerformer;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

public interface WAUpdateHeaderActionPerformer extends UpdateHeaderActionPerformer<PageDataGroup> {
}
