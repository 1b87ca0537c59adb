/*
 * Holds what a user-facing message shows and how: title, text, button labels, a severity Type and
 * a display Mode, given either as strings or as resource ids. Constructors that take resource ids
 * turn them into strings through a Context right away, so the getters only return stored values.
 * Setters return the instance so calls can be chained. notifyOption passes the chosen button to
 * the registered listener.
 */
package com.zalvarex.errorhandling;

import android.content.Context;

public class UIMessage {

    public static enum Mode {
        BLOCKING, NON_BLOCKING, BUILT_IN
    }

    public static enum Type {
        SUCCESS,
        WARNING,
        ERROR,
        NOTICE
    }

    public static enum OptionType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    public interface OptionListener {
        public void onOptionSelected(UIMessage uiMessage, OptionType optionType);
    }

    /**
     * A resource id of 0 counts as absent and gives null without calling getString, so an optional
     * title, message or button label can be passed as 0.
     */
    private final static String resolveString(final Context context, final int resId) {
        if (resId == 0) {
            return null;
        }
        return context.getString(resId);
    }

    private String title, message, neutralText, positiveText, negativeText;
    private int messageResId;
    /**
     * Defaults kept when a constructor does not set them: cancelable, SUCCESS type and BLOCKING
     * mode.
     */
    private boolean cancelable = true;
    private Type type = Type.SUCCESS;
    private Mode mode = Mode.BLOCKING;
    private OptionListener optionListener;

    /**
     * Keeps only the resource id; every text field stays null until a setter fills it.
     */
    public UIMessage(final int messageResId) {
        this.messageResId = messageResId;
    }

    public UIMessage() {
        this(0);
    }

    /**
     * Turns each id into a string now and hands off to the string constructor. That chain ends in
     * this(0), so the message id is not kept: getMessageResId returns 0 and hasMessageResId
     * returns false for objects built here.
     */
    public UIMessage(final Context context, Mode mode, Type type, final int titleResId, final int messageResId,
        final int buttonTextResId) {
        this(mode, type, resolveString(context, titleResId), resolveString(context, messageResId),
            resolveString(context, buttonTextResId));
    }

    /**
     * The single button label is stored as the neutral text, so the positive and negative texts
     * stay null.
     */
    public UIMessage(final Mode mode, Type type, final String title, final String message,
        final String buttonText) {
        this();
        this.mode = mode;
        this.type = type;
        this.title = title;
        this.message = message;
        this.neutralText = buttonText;
    }

    public boolean hasMessageResId() {
        return messageResId != 0;
    }

    public Mode getMode() {
        return mode;
    }

    public UIMessage setMode(final Mode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Does nothing while no listener is set.
     */
    public void notifyOption(final OptionType optionType) {
        if (optionListener != null) {
            optionListener.onOptionSelected(this, optionType);
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getTitle() {
        return title;
    }

    public UIMessage setTitle(final String title) {
        this.title = title;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public UIMessage setMessage(final String message) {
        this.message = message;
        return this;
    }

    public String getNeutralText() {
        return neutralText;
    }

    public UIMessage setNeutralText(final String neutralText) {
        this.neutralText = neutralText;
        return this;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public int getMessageResId() {
        return this.messageResId;
    }

}
