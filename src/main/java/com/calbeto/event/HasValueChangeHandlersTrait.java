/*
 * A list-backed HasValueChangeHandlers that other classes can hold to take on handler registration
 * and event firing.
 */
package com.calbeto.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added handlers and hands each fired event to all of them, in the order they were added.
 */
public class HasValueChangeHandlersTrait<T> implements HasValueChangeHandlers<T> {
    private final List<ValueChangeHandler<T>> handlers = new ArrayList<ValueChangeHandler<T>>();

    @Override
    public void addValueChangeHandler(ValueChangeHandler<T> handler) {
        // Duplicates are kept, so a handler added twice is called twice for each event.
        handlers.add(handler);
    }

    @Override
    public void fireEvent(ValueChangeEvent<T> event) {
        // A handler that adds another handler while an event is being fired makes the ArrayList
        // iterator throw ConcurrentModificationException on its next step.
        for (ValueChangeHandler<T> handler : handlers) {
            handler.onValueChange(event);
        }
    }
}
