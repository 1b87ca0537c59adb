/*
 * Drawer screen for chat: it marks the CHAT drawer entry as its default, sets its title from the
 * drawer_chat string after the superclass setup, and shows a new ConversationFragment as its
 * content.
 */
package com.pelrano.memedroid;

import app.chat.conversation.ConversationFragment;

import app.base.DrawerActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerItem;

public class ChatLobbyActivity extends DrawerActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.drawer_chat);
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.CHAT;
    }

    @Override
    public final Fragment createContentFragment() {
        return new ConversationFragment();
    }

}
