package com.nortevio.mvp.frameworks.model;

/**
 * Model side of the frameworks MVP.
 */
public interface MvpModel {
}
