package com.pelrano.memedroid;

import G0.ConversationFragment;

import P4.DrawerActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import i4.DrawerItem;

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
