/*
 * Looks up a primary and a secondary view inside an inflated layout, with kind choosing which pair
 * of ids. Callers cast the fields to the widget types they expect, such as ListView and
 * BackgroundFeedbackView for kind 0.
 */
package app.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

import app.ui6.ViewContextHolder;
import com.pelrano.memedroid.R;

public final class ViewHolder extends ViewContextHolder {
    public Object primaryView;
    public View secondaryView;
    /**
     * Selects the id pair. 0 is the feed list, and any value other than 0 to 5 falls to the
     * default pair.
     */
    public final int kind;

    /**
     * super(view) already calls initView, before kind is set; it runs again once kind is known.
     */
    public ViewHolder(int kind, View view) {
        super(view);
        this.kind = kind;
        initView(view);
    }

    @Override
    public final void initView(View v) {
        // During any call from the superclass constructor, the final kind still reads 0, so that
        // pass runs the case 0 lookups and the later call replaces them.
        switch (this.kind) {
            case 0: {
                // findViewById returns null when the id is not in the layout, so callers that cast
                // these fields depend on the layout matching kind.
                this.primaryView = v.findViewById(android.R.id.list);
                this.secondaryView = v.findViewById(R.id.gallery_feedback);
                return;
            }
            case 1: {
                this.primaryView = v.findViewById(R.id.emoticon_keyboard);
                this.secondaryView = v.findViewById(R.id.emoticon_keyboard_toggle);
                return;
            }
            case 2: {
                this.primaryView = v.findViewById(R.id.about_logo);
                this.secondaryView = v.findViewById(R.id.about_version);
                return;
            }
            case 3: {
                this.secondaryView = v.findViewById(R.id.multi_choice_title);
                this.primaryView = v.findViewById(R.id.multi_choice_list);
                return;
            }
            // Assigns only secondaryView; primaryView keeps whatever an earlier call set.
            case 4: {
                this.secondaryView = v.findViewById(R.id.edit_text_field);
                return;
            }
            case 5: {
                this.primaryView = v.findViewById(R.id.tabs_pager);
                this.secondaryView = v.findViewById(R.id.tabs_tab_layout);
                return;
            }
            default: {
                this.primaryView = v.findViewById(R.id.child_tabs_primary);
                this.secondaryView = v.findViewById(R.id.child_tabs_secondary);
                return;
            }
        }
    }
}
