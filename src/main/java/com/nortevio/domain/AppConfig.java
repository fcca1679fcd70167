package com.nortevio.domain;

/**
 * Build settings the libraries read.
 */
public class AppConfig {
    /** Debug build: test ids and verbose output. */
    public static boolean debug;
}
