/*
 * Callback that receives one result value of type T.
 */
package com.obtalor.sdk.inf;

public interface GAction<T> {
    void onResult(T data);
}
