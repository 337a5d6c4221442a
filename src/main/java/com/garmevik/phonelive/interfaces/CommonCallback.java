/*
 * Hands one result value back to the caller, as setAttention does with the follow state.
 */
package com.garmevik.phonelive.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
