/*
 * Wraps a settings preference's standard row in a layout that adds a progress bar and a text
 * label, and lets callers set the max, progress, secondary progress and label at any time. Each
 * setter writes to the live widget when one has been created, and always keeps the value in a
 * field. onCreateView reads those fields back into every newly inflated view, so values set before
 * the view exists, or before the row is rebuilt, still appear.
 */
package com.zalvarex.memedroid.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;

public class ProgressBarPreference extends Preference {
  private static final String tag = "Memedroid";
  /**
   * A value of -1 means never set, so onCreateView leaves the bar's own default in place for that
   * field.
   */
  private int progress = -1, secondaryProgress = -1, max = -1;
  private TextView labelView;
  private ProgressBar progressBar;
  private String pendingLabel;

  @SuppressWarnings("unused")
  public ProgressBarPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("unused")
  public ProgressBarPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected View onCreateView(ViewGroup parent) {
    if (App.debug) {
      Log.d(tag + "0", "createView");
    }
    LayoutInflater li =
        (LayoutInflater) App.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent so the wrapper is returned whole; the default row from
    // super.onCreateView is then placed inside its container.
    View child = li.inflate(R.layout.progressbarpreference, null, false);
    ((ViewGroup) child.findViewById(R.id.preference_super_container)).addView(super.onCreateView(parent));
    // These references are replaced on every call, so the setters always act on the most recently
    // created view.
    progressBar = child.findViewById(R.id.preference_progress_bar);
    labelView = child.findViewById(R.id.preference_progress_label);
    // Max is applied before the progress values, so a stored progress above the bar's previous max
    // is not clamped to that old max.
    if (max >= 0) {
      if (App.debug) {
        Log.i(tag + "0", "Saved Max=" + max);
      }
      applyMax(progressBar, max);
    }
    if (progress >= 0) {
      if (App.debug) {
        Log.i(tag + "0", "Saved Progress=" + progress);
      }
      progressBar.setProgress(progress);
    }
    if (secondaryProgress >= 0) {
      if (App.debug) {
        Log.i(tag + "0", "Saved Sec Progress=" + secondaryProgress);
      }
      progressBar.setSecondaryProgress(secondaryProgress);
    }
    if (pendingLabel != null) {
      if (App.debug) {
        Log.i(tag + "0", "Saved Label=" + pendingLabel);
      }
      labelView.setText(pendingLabel);
    }
    progressBar.invalidate();
    return child;
  }

  public final void setProgress(int progress) {
    if (progressBar != null) {
      if (App.debug) {
        Log.d(tag + "0", "Progress=" + progress);
      }
      progressBar.setProgress(progress);
    }
    this.progress = progress;
  }

  public final void setSecondaryProgress(int secondaryProgress) {
    if (progressBar != null) {
      if (App.debug) {
        Log.d(tag + "0", "SecondaryProgress=" + secondaryProgress);
      }
      progressBar.setSecondaryProgress(secondaryProgress);
    }
    this.secondaryProgress = secondaryProgress;
  }

  public final void setMax(int max) {
    if (progressBar != null) {
      applyMax(progressBar, max);
    }
    this.max = max;
  }

  // Changes the max while keeping the current progress values.
  private static void applyMax(final ProgressBar progressBar, final int max) {
    final int progress = progressBar.getProgress(), secondaryProgress = progressBar.getSecondaryProgress();
    // setMax(0) clamps both progress values to 0, which is why they were read first. They are set
    // again below and are then clamped only if they exceed the new max.
    progressBar.setMax(0);
    progressBar.setMax(max);
    progressBar.setProgress(progress);
    progressBar.setSecondaryProgress(secondaryProgress);
  }

  public final void setLabel(String label) {
    if (labelView != null) {
      if (App.debug) {
        Log.d(tag + "0", "setLabel=" + label);
      }
      labelView.setText(label);
    }
    // Stored even when the label view exists, so a view created again later shows the same label.
    pendingLabel = label;
  }

  @Override
  public View getView(View convertView, ViewGroup parent) {
    if (App.debug) {
      Log.d(tag + "0", "getView " + toString());
    }
    return super.getView(convertView, parent);
  }
}
