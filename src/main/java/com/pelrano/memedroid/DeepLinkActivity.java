/*
 * Routes an incoming link and then closes. onCreate builds an ActionHandler from a comment parser
 * and a CallbackRouter wrapping the activity taken from a single-check provider. On a first launch
 * only, it passes the intent's data string to handleDeepLink, and a MessageException sends the
 * user to the main screen instead. finish runs in every case.
 */
package com.pelrano.memedroid;

import app.settings.CallbackRouter;

import app.comments.CommentJsonParser;
import app.comments.ProviderSwitch;

import app.ignore2.AppNavigator;

import app.base.BaseActivity;

import errors.MessageException;

import core.ActionHandler;

import app.di2.AppComponent;
import app.di2.MessageDialogHelper;

import app.di3.SingleCheckProvider;

import app.inject.Provider2;

import android.app.Activity;
import android.os.Bundle;

public class DeepLinkActivity extends BaseActivity {

    public ActionHandler linkRouter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent dependencyGraph = getDependency();
        MessageDialogHelper navigationProvider = this.navigator;
        // These getClass calls throw a NullPointerException if either dependency is null, before
        // any wiring is done.
        dependencyGraph.getClass();
        navigationProvider.getClass();
        Provider2 activityProvider = SingleCheckProvider.wrap(new ProviderSwitch(navigationProvider, 7));
        CommentJsonParser parser = new CommentJsonParser();
        Activity activity = (Activity) ((SingleCheckProvider) activityProvider).get();
        CallbackRouter router = new CallbackRouter(activity, 29);
        this.linkRouter = new ActionHandler(27, parser, router);

        // A saved state means the activity is being recreated, so the link is not handled a second
        // time.
        if (savedInstanceState == null) {
            final String link = getIntent().getDataString();
            final ActionHandler actionDispatcher = this.linkRouter;
            try {
                actionDispatcher.handleDeepLink(link);
            } catch (final MessageException ignored) {
                // Unhandled link: fall back to the main screen
                final Activity target = (Activity) ((CallbackRouter) actionDispatcher.target).target;
                target.startActivity(AppNavigator.getMainIntent(target));
            }
        }

        finish();
    }
}
