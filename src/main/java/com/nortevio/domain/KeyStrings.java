package com.nortevio.domain;

/**
 * Key of a page address (implemented by the app's page enum).
 */
public interface KeyStrings {
}
