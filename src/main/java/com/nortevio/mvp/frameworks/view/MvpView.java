package com.nortevio.mvp.frameworks.view;

/**
 * View side of the frameworks MVP: any page a presenter talks to.
 */
public interface MvpView {
}
