/*
 * Supplies the template grid's cells. Unlike the base setItems, it orders the entries by click
 * count once the counters are ready; until then the given order is kept. Cells are recycled: a
 * reused cell is recognised as a LinearLayout, and its two children are read back by index.
 */
package app.media2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.feed.PageLoadCallback;
import app.image.ImageLoader;
import app.locale.LanguageComparator;
import viewitems.SortKey;

import java.util.Collection;
import java.util.Collections;

/**
 * The meme maker's template grid: one cell per template (its thumbnail over its title). Once the
 * click counters are read, the most used templates come first.
 */
public final class TemplateGridAdapter extends DataOwner {

    public TemplateGridAdapter(PageLoadCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(Collection entries) {
        // Entries must be SortKey objects, since getView casts each one. Collections.sort is
        // stable, so templates the comparator ranks equal keep their incoming order.
        this.items.clear();
        if (entries != null) {
            this.items.addAll(entries);
        }
        // LanguageComparator kind 1 waits for the counters, so the list is only ordered once they
        // are there.
        PageLoadCallback counters = this.pageCallback;
        if (counters != null && counters.refreshing) {
            Collections.sort(this.items, new LanguageComparator(this, 1));
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout cell;
        ImageView image;
        TextView title;
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
            // The child order matches the build below: 0 is the image, 1 the title.
            image = (ImageView) cell.getChildAt(0);
            title = (TextView) cell.getChildAt(1);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (4 * density);
            cell.setPadding(padding, padding, padding, padding);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setAdjustViewBounds(false);
            // Fixed thumbnail height of 110 dp, e.g. 330 px at density 3, inside 4 dp of cell
            // padding, so every cell has the same image height whatever the picture's shape.
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (110 * density)));
            title = new TextView(context);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setMaxLines(2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        SortKey key = (SortKey) getItem(position);
        title.setText(key.title);
        // Cleared first so a recycled cell does not keep the previous template's picture while the
        // new one loads, or when this template has no thumbnail.
        image.setImageDrawable(null);
        if (key.thumbnail != null) {
            ImageLoader.from(context).load(key.thumbnail).into(image, null);
        }
        return cell;
    }
}
