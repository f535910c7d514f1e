package com.calnobex.commons.application.util.settings;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.function.Supplier;

import javax.swing.JOptionPane;

/**
 * Checks an operation against the licence and tells the user where the edition does not allow it;
 * nothing here grants an operation the licence does not allow.
 */
public final class LicenseTypeUtils {

    private LicenseTypeUtils() {
    }

    /** True where the licence allows the operation; else the user is told, and false. */
    public static boolean isAllowed(Supplier<? extends AbstractLicenseType> licenseType, LicenseType.Operation operation, Object parent) {
        AbstractLicenseType type = licenseType.get();
        if (type != null && type.isAllowed(operation)) {
            return true;
        }
        showChangeLicenseMessage(type, operation, parent);
        return false;
    }

    /** Tells the user that the edition does not allow the operation; returns the option chosen. */
    public static int showChangeLicenseMessage(AbstractLicenseType licenseType, LicenseType.Operation operation, Object parent) {
        String feature = operation != null && operation.getDescription() != null ? operation.getDescription().getString() : null;
        String message = new StringKey("This feature is not available in your edition").getString()
                + (feature == null || feature.isEmpty() ? "" : ": " + feature);
        return show(message, parent);
    }

    /** Tells the user that the licence has expired; returns the option chosen. */
    public static int showExtendExpiredLicenseMessage(AbstractLicenseType licenseType, Object parent) {
        return show(new StringKey("Your license has expired").getString(), parent);
    }

    /**
     * The order page, from the "order.url" setting (a system property; there is none by default, as no order
     * server is reachable here), with the feature and the place the link was opened from; null where unset.
     */
    public static String getBuyURL(Object controller, AbstractLicenseType licenseType,
                                   com.calnobex.commons.application.modules.license.analytics.UtmFeature feature,
                                   com.calnobex.commons.application.modules.license.analytics.UtmTerm term) {
        String orderUrl = System.getProperty("order.url");
        if (orderUrl == null || orderUrl.trim().isEmpty()) {
            return null;
        }
        return orderUrl.trim() + (orderUrl.contains("?") ? "&" : "?") + "utm_content=" + feature.name().toLowerCase()
                + "&utm_term=" + term.name().toLowerCase();
    }

    private static int show(String message, Object parent) {
        if (GraphicsEnvironment.isHeadless()) {
            return JOptionPane.CLOSED_OPTION;
        }
        JOptionPane.showMessageDialog(parent instanceof Component ? (Component) parent : null, message);
        return JOptionPane.OK_OPTION;
    }
}
