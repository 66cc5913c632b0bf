/*
 * Receives each value-change event fired for a value of type T.
 */
package com.calbeto.event;

public interface ValueChangeHandler<T> {
    void onValueChange(ValueChangeEvent<T> event);
}
