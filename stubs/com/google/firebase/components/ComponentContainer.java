// Stand-in for Firebase (not available here): the dependency container handed to component factories (no component runtime here).
package com.google.firebase.components;

public interface ComponentContainer {
}
