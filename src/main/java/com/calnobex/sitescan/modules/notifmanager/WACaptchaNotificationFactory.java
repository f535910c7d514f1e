/*
 * Supplies captcha notifications for the site audit application by extending a shared captcha
 * notification factory. One lazily created instance adds its own entry to the base registrations.
 * That entry turns requests handled by RequestAuthorizationDialogController into a
 * CaptchaNotification with a localized title and a 20 by 20 password icon. The title's resource
 * key is computed once in the static initializer and read for every notification, so that
 * initializer runs before any notification is built.
 */
package com.calnobex.sitescan.modules.notifmanager;

import com.calnobex.commons.application.modules.captcha.controllers.IRequestDialogController;
import com.calnobex.commons.application.modules.captcha.notif.CaptchaNotification;
import com.calnobex.commons.application.modules.captcha.notif.CommonCaptchaNotificationFactory;
import com.calnobex.commons.application.modules.io.pagereader.controllers.RequestAuthorizationDialogController;
import com.calnobex.commons.application.modules.notifmanager.Notification;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableMap;

public class WACaptchaNotificationFactory extends CommonCaptchaNotificationFactory {

    private static final String captchaTitleKey;
    
    /**
     * Volatile so a thread that sees a non-null reference also sees the fully constructed factory
     * created under the lock in getInstance.
     */
    private static volatile WACaptchaNotificationFactory instance = null;

    private static String[] flags;

    static {
        if (getFlags() == null) {
            setFlags(new String[3]);
        }
        captchaTitleKey = decode("");
    }

    // Restores the obfuscated resource key; at least the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 8;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 4;
                    break;
            }
            // Each character is XORed with 33 combined with a key picked by its position modulo
            // seven, so the keys repeat every seven characters and applying the same step twice
            // gives back the input.
            chars[index] = (char) (chars[index] ^ (33 ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    private WACaptchaNotificationFactory() {
    
    }

    @Override
    protected void init(ImmutableMap.Builder<Class<? extends IRequestDialogController>, Factory> builder) {
        String[] currentFlags = getFlags();
        super.init(builder);
        builder.put(RequestAuthorizationDialogController.class,
                    this::createCaptchaNotification);
        if (currentFlags == null) {
            WebsiteAuditorStringKey.setFlag("");
        }
    }
    
    private Notification createCaptchaNotification(ProjectId projectId, int operationId, Runnable in, Runnable out) {
        return new CaptchaNotification(projectId, operationId,
                new WebsiteAuditorStringKey(captchaTitleKey).getString(),
                ImageFactory.createSVGImageIcon(AppIconStore.PASSWORD, IconSize._20x20)
                , in, out);
    }

    public static WACaptchaNotificationFactory getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (WACaptchaNotificationFactory.class) {
                if (instance == null) {
                    instance = new WACaptchaNotificationFactory();
                }
            }
        }
        return instance;
    }

    public static void setFlags(String[] flags) {
        WACaptchaNotificationFactory.flags = flags;
    }

    public static String[] getFlags() {
        return flags;
    }
}
