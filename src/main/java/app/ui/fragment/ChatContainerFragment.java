/*
 * Hosts two child fragments for one chat: a comments list in comments_container and a
 * CommentsFragment2 in chat_action_container, both given the chatId and userId from the arguments.
 * While the fragment is started, the activity window uses adjust-resize so the keyboard shrinks
 * the layout; the earlier mode is saved in onStart and restored in onStop through the helper's
 * target and value fields.
 */
package app.ui.fragment;

import app.base.BaseFragment;
import app.comments3.CommentsFragment2;
import app.comments3.CommentsListFragment;
import app.search.ResultDispatcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrano.memedroid.R;

public class ChatContainerFragment extends BaseFragment {

    /**
     * Created in onAttach, so onStart and onStop depend on attach having run first.
     */
    public ResultDispatcher softInputHelper;
    public long chatId;
    public long userId = 0;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        softInputHelper = new ResultDispatcher(activity);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set before this runs; a missing key reads as 0.
        chatId = getArguments().getLong("cBWOwuBaXJy4tIJHSVew");
        userId = getArguments().getLong("4oFpp13ZtJucRCBj6tQW");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_container, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // remember the current soft input mode and switch to resize while visible
        ResultDispatcher helper = this.softInputHelper;
        Activity activity = (Activity) helper.target;
        // Saved before it is overwritten so that onStop can put it back.
        helper.value = activity.getWindow().getAttributes().softInputMode;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ResultDispatcher helper = this.softInputHelper;
        ((Activity) helper.target).getWindow().setSoftInputMode(helper.value);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup bottom = view.findViewById(R.id.comments_container);
        // The tag lets the list fragment be found later with findFragmentByTag.
        String chatListTag = "LREH7Hn7jh-.JngAsvsTloh";

        // Only on first creation; after recreation the child manager restores the existing
        // children, so adding them again would make duplicates.
        if (savedInstanceState == null) {
            long cid = this.chatId;
            CommentsListFragment fragment = new CommentsListFragment();
            Bundle args = new Bundle();
            args.putLong("hcAppNcGr3UmdMniYUlI", cid);
            fragment.setArguments(args);

            String cv = "OkikUjyNy2Fs_g235s";

            FragmentManager fm = this.getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // commit() is asynchronous, so the child is attached on a later pass of the main
            // thread.
            ft.replace(bottom.getId(), fragment, chatListTag).commit();

            long cid2 = this.chatId;
            long uuid = userId;
            CommentsFragment2 f = new CommentsFragment2();
            Bundle args2 = new Bundle();
            args2.putLong("OkIKgXBDghHrKktXd", cid2);
            args2.putLong("OkIk6H_jGvTRgvygfA2Xd", uuid);
            f.setArguments(args2);

            FragmentManager fm2 = this.getChildFragmentManager();
            FragmentTransaction ft2 = fm2.beginTransaction();
            // Same deferred commit; this child is tagged cv and given both the chat id and the
            // user id.
            ft2.replace(R.id.chat_action_container, f, cv).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set again on every resume, so it is restored after another screen changes
        // it.
        setTitleRes(R.string.title_comments);
    }
}
