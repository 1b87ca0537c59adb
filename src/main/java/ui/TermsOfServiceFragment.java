/*
 * Dialog that shows a bundled HTML terms page in a WebView and closes through a button handled by
 * ClickHandler.
 */
package ui;

import com.pelrano.memedroid.R;
import app.base.DimmedDialogFragment;
import app.ui.ClickHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Displays service policy from html asset.
 *
 */
public class TermsOfServiceFragment extends DimmedDialogFragment {

	@Nullable
	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_tos, container, false);

		// Content of the policy
		final String arg;
		// Only the language code is compared, so every Spanish region gets the Spanish page; any
		// other language, including an empty one, gets English.
		if ("es".equals(Locale.getDefault().getLanguage()))
			arg = "file:///android_asset/tos_es.html";
		else
			arg = "file:///android_asset/tos_en.html";
		WebView contentView = rootView.findViewById(R.id.tos_web_view);
		contentView.loadUrl(arg);

		// Close button
		View actionView = rootView.findViewById(R.id.action_negative);
		actionView.setOnClickListener(new ClickHandler(this, 13));

		return rootView;
	}

}
