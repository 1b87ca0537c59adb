package app.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.base.BaseActivity2;
import app.model.TreeNode;

/**
 * Custom base activity to be used in activities translucid to other activities next in stack.
 */
public abstract class DimmedActivity extends BaseActivity2 {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 220 of 255 keeps the window mostly black while letting the activity below show
        // faintly through; it is set after super.onCreate so the base setup cannot override it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(220, 0, 0, 0)));
    }

    /**
     * Retrieve the TreeNode json encoded in the given intent.
     * @param intent The intent to get the node from
     * @return The TreeNode object, or null if it is missing or can not be parsed
     */
    @Nullable
    public static TreeNode getPayloadFromIntent(final Intent intent) {
        // Checked first so a missing extra returns null without trying to parse; a present but
        // malformed JSON string also ends in null through the catch.
        if (intent.hasExtra("IOkiKUjUIKfiJgiuJgSdc")) {
            final String payloadJson = intent.getStringExtra("IOkiKUjUIKfiJgiuJgSdc");
            try {
                return new Gson().fromJson(payloadJson, TreeNode.class);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
