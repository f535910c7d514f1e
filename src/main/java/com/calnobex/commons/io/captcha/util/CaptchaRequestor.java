package com.calnobex.commons.io.captcha.util;

/**
 * Asks the user to solve a search engine's captcha. The search engines are not reached from this
 * build (see SearchEngineProxifier), so no captcha is ever asked for.
 */
public interface CaptchaRequestor {
}
