/*
 * Backs a language spinner with LanguageTag items, showing each as a localized, capitalized name
 * with a flag icon. getView and getDropDownView both go through bindView, which reuses a row's
 * SpinnerItemHolder kept in the view tag. The two differ only in whether the compact styling is
 * applied.
 */
package app.upload2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.locale.LanguageTag;

import com.pelrano.memedroid.R;

import java.util.List;

public final class CategoryAdapter extends ArrayAdapter<LanguageTag> {
    /**
     * Maps single-bit priority values from 1 to 256 to flag drawables. Any other value, including
     * a combination of bits, returns 0, which bindView treats as no icon.
     */
    public static int getIconResource(LanguageTag languageTag) {
        switch (languageTag.priority) {
            case 1:
                return R.drawable.ic_flag_english;
            case 2:
                return R.drawable.ic_flag_spanish;
            case 4:
                return R.drawable.ic_flag_portuguese;
            case 8:
                return R.drawable.ic_flag_italian;
            case 16:
                return R.drawable.ic_flag_french;
            case 32:
                return R.drawable.ic_flag_polish;
            case 64:
                return R.drawable.ic_flag_russian;
            case 128:
                return R.drawable.ic_flag_dutch;
            case 256:
                return R.drawable.ic_flag_german;
            default:
                return 0;
        }
    }

    public final View bindView(View view, int i, boolean z) {
        SpinnerItemHolder spinnerItemHolder;
        // A new row is inflated and its holder is stored as the view's tag. A recycled row must
        // carry a SpinnerItemHolder tag set by this method, or the cast fails.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_language_spinner, (ViewGroup) null);
            spinnerItemHolder = new SpinnerItemHolder();
            spinnerItemHolder.textView = view.findViewById(R.id.spinnerTextView);
            view.setTag(spinnerItemHolder);
        } else {
            spinnerItemHolder = (SpinnerItemHolder) view.getTag();
        }
        LanguageTag item = getItem(i);
        int nameResId;
        // Unlike the icon switch, unmatched values fall back to the English name, so priority 1
        // and any unknown value both show English.
        switch (item.priority) {
            case 2:
                nameResId = R.string.language_spanish;
                break;
            case 4:
                nameResId = R.string.language_portuguese;
                break;
            case 8:
                nameResId = R.string.language_italian;
                break;
            case 16:
                nameResId = R.string.language_french;
                break;
            case 32:
                nameResId = R.string.language_polish;
                break;
            case 64:
                nameResId = R.string.language_russian;
                break;
            case 128:
                nameResId = R.string.language_dutch;
                break;
            case 256:
                nameResId = R.string.language_german;
                break;
            default:
                nameResId = R.string.language_english;
                break;
        }
        String string = getContext().getString(nameResId);
        if (string != null) {
            // Capitalize the first letter of the label.
            char[] charArray = string.toCharArray();
            // The scan skips leading non-letters and uppercases only the first letter, so '-abc'
            // becomes '-Abc'. A string with no letters, or an empty one, is left as it was.
            int i2 = 0;
            while (true) {
                if (i2 >= charArray.length) {
                    break;
                } else if (Character.isLetter(charArray[i2])) {
                    charArray[i2] = Character.toUpperCase(charArray[i2]);
                    break;
                } else {
                    i2++;
                }
            }
            string = String.valueOf(charArray);
        }
        spinnerItemHolder.textView.setText(string);
        // Only a nonzero drawable id is set, placed to the left of the text at its own size.
        if (getIconResource(item) != 0) {
            spinnerItemHolder.textView.setCompoundDrawablesWithIntrinsicBounds(getIconResource(item), 0, 0, 0);
        }
        // The closed spinner (z false, from getView) gets zero margins and 14sp text, since 2 is
        // TypedValue.COMPLEX_UNIT_SP.
        if (!z) {
            ((ViewGroup.MarginLayoutParams) spinnerItemHolder.textView.getLayoutParams()).setMargins(0, 0, 0, 0);
            spinnerItemHolder.textView.setTextSize(2, 14.0f);
        }
        return view;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Rows in the open list pass true and keep the layout's own margins and text size.
        return bindView(view, i, true);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return bindView(view, i, false);
    }

    /**
     * The resource id i is handed to ArrayAdapter, but bindView inflates its own row layout.
     */
    public CategoryAdapter(Context context, int i, List<LanguageTag> list) {
        super(context, i, list);
    }
}
