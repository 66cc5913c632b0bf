/*
 * Wraps the one value that a value-change event delivers to its handlers.
 */
package com.calbeto.event;

public class ValueChangeEvent<T> {
    private final T value;

    public ValueChangeEvent(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
