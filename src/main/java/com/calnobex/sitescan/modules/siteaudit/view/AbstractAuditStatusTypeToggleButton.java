/*
 * A tool bar toggle bound to one audit status. It shows that status's icon and a text built from a
 * count and the status label. setCount stores the count and rebuilds the text. setNA replaces only
 * the text, so getCount still returns the last count set.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import javax.swing.JToggleButton;

/**
 * A tool bar toggle that filters an audit's factors by one status, and shows how many findings have it.
 */
public abstract class AbstractAuditStatusTypeToggleButton extends JToggleButton {

    private final AuditStatusType auditStatusType;
    private int count;

    protected AbstractAuditStatusTypeToggleButton(AuditStatusType auditStatusType) {
        this.auditStatusType = auditStatusType;
        ToolBarButtonHelper.init(this, ToolBarButtonHelper.TextPosition.RIGHT);
        setIcon(AuditStatusDescription.getIcon(auditStatusType));
        // Starting at zero gives the button text before any count arrives.
        setCount(0);
    }

    public AuditStatusType getAuditStatusType() {
        return auditStatusType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // The label key is fetched with the count, so its wording can vary with the number.
        StringKey label = AuditStatusDescription.getLabelStringKey(auditStatusType, count);
        String text = label != null ? label.getString() : null;
        // A missing or empty label leaves just the number, so a count of 4 gives "4"; otherwise
        // the text is the count, a space and the label.
        setText(text != null && !text.isEmpty() ? count + " " + text : String.valueOf(count));
    }

    /** Shows that the count can't be had (nothing checked yet). */
    public void setNA() {
        setText(LocalizedStringUtil.NA_STRING.getString());
    }
}
