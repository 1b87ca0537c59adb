/*
 * States of a loading display: loading, gone, or a message with or without an action.
 */
package views;

public enum LoadingState {
    LOADING,
    GONE,
    MESSAGE_WITH_ACTION,
    MESSAGE_WITHOUT_ACTION
}
