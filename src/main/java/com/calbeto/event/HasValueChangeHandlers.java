/*
 * Lets handlers be added for one value type and events be fired at them.
 */
package com.calbeto.event;

public interface HasValueChangeHandlers<T> {
    void addValueChangeHandler(ValueChangeHandler<T> handler);

    void fireEvent(ValueChangeEvent<T> event);
}
