/*
 * A check-box preference that shows an icon beside its standard row. The constructors read a
 * drawable from the XML attributes into the icon field. Later, onCreateView passes the framework's
 * row view and that icon to IconPreference.wrapWithIcon, and the combined layout is what appears
 * in the preference screen.
 */
package com.zalvarex.memedroid.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvarex.memedroid.Styleables;

public class IconCheckBoxPreference extends CheckBoxPreference {
	Drawable icon;
	
	public IconCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.loadIcon(attrs);
	}

	public IconCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.loadIcon(attrs);
	}
	
	private void loadIcon(AttributeSet attrs) {
		TypedArray ta = this.getContext().obtainStyledAttributes(attrs, Styleables.iconPreferenceAttrs);
		// Index 0 is the first entry of Styleables.iconPreferenceAttrs; if the attribute is
		// absent, getDrawable returns null and the row gets no icon.
		icon = ta.getDrawable(0);
	}
	
	@Override 
	protected View onCreateView(ViewGroup parent) {
		return IconPreference.wrapWithIcon(super.onCreateView(parent), icon);
	}
}
