/*
 * A plain preference that shows an icon beside its row, reading the drawable from its XML
 * attributes when constructed. The static wrapWithIcon does the wrapping for every icon preference
 * class here. It inflates a shared layout, puts the framework's row view inside it and sets the
 * icon.
 */
package com.zalvarex.memedroid.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.Styleables;

public class IconPreference extends Preference {
	Drawable icon;
	
	public IconPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.loadIcon(attrs);
	}

	public IconPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.loadIcon(attrs);
	}
	
	private void loadIcon(AttributeSet attrs) {
		TypedArray ta = this.getContext().obtainStyledAttributes(attrs, Styleables.iconPreferenceAttrs);
		icon = ta.getDrawable(0);
	}
	
	
	@Override 
	protected View onCreateView(ViewGroup parent) {
		return wrapWithIcon(super.onCreateView(parent), icon);
	}
	
	
	// Places the given preference view inside a layout that shows the icon next to it
	public static View wrapWithIcon(View view, Drawable icon) {
		// Inflates through App.applicationContext instead of a passed-in context, so that static
		// field must already be set; ToastMaker.onReceive is one place that assigns it.
		LayoutInflater inflater = (LayoutInflater) App.applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View iconView = inflater.inflate(R.layout.iconpreference, null, false);
		
		ViewGroup superContainer = iconView.findViewById(R.id.preference_super_container);
		// The original row view becomes a child of the inflated container, and the returned view
		// is the wrapper, not the row itself.
		superContainer.addView(view);

		ImageView iv = iconView.findViewById(R.id.preference_icon);
		// Caps the icon at 90% of the row's current height, truncated by the cast: a 50-pixel row
		// gives 45, a 37-pixel row gives 33.
		iv.setMaxHeight( (int)(0.9*view.getHeight()) );
		
		// With a null icon the image view keeps whatever the layout file gives it.
		if (icon !=null) iv.setImageDrawable(icon);
		return iconView;
	}
}
