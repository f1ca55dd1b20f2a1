package com.torrivia.torrivia.contracts;

/**
 * To manage attach and detach state of view
 */
interface BasePresenter<V> {
    /**
     * Binds the view that later presenter callbacks report to.
     */
    public void attach(V view);

    public void detach();
}
