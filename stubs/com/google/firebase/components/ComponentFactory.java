// Stand-in for Firebase (not available here): builds one Firebase component from the container.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
