package com.lorneza.httpprovider.config;

/**
 * Environment switch of the quote HTTP layer: true while the app runs against the test servers.
 */
public class HttpEnvConfig {
    public static boolean testEnv;
}
