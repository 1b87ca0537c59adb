/*
 * A list preference that shows an icon beside its row. It reads the icon from the XML attributes
 * when constructed and lets IconPreference.wrapWithIcon wrap the framework's row view.
 */
package com.zalvarex.memedroid.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarex.memedroid.Styleables;

public class IconListPreference extends ListPreference {
	Drawable icon;
	
	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// There is only the two-argument constructor, so the icon is read inline here; index 0
		// gives null when the attribute is absent.
		TypedArray ta = this.getContext().obtainStyledAttributes(attrs, Styleables.iconPreferenceAttrs);
		icon = ta.getDrawable(0);
	}

	@Override 
	protected View onCreateView(ViewGroup parent) {
		return IconPreference.wrapWithIcon(super.onCreateView(parent), icon);
	}
}
