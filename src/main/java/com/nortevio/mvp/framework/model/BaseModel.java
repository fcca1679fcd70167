package com.nortevio.mvp.framework.model;

/**
 * Marker of the model layer: presenters take any model that implements it.
 */
public interface BaseModel {
}
