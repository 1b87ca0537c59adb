/*
 * Adapts a list of EmoticonData to an AdapterView, one thumbnail per entry. Each row reuses a
 * recycled view with its ImageViewHolder stored as the tag. It shows the EmoticonSpanner's cached
 * bitmap for the entry's key when there is one, otherwise it starts a request into the ImageView,
 * and it attaches a click handler carrying that entry.
 */
package app.comments3;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.chat.conversation.ClickHandler;
import app.dispatch.MultiCallback;
import app.emoticon.EmoticonData;
import app.emoticon.EmoticonSpanner;
import app.util.CommonUtils;

import java.util.List;
import com.pelrano.memedroid.R;

public final class ImageListAdapter extends BaseAdapter {
    public final MultiCallback bitmapCache;
    public final List<EmoticonData> items;
    public final EmoticonSpanner imageLoader;

    public ImageListAdapter(List<EmoticonData> list, EmoticonSpanner emoticonSpanner, MultiCallback multiCallback) {
        this.items = list;
        this.imageLoader = emoticonSpanner;
        this.bitmapCache = multiCallback;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is passed in; its holder goes into the
        // tag so later binds skip the view lookup.
        if (view == null) {
            view = CommonUtils.inflateLayout(viewGroup, R.layout.item_comment_image, viewGroup, false);
            view.setTag(new ImageViewHolder(view));
        }
        EmoticonData emoticonData = this.items.get(i);
        ImageViewHolder viewHolder = (ImageViewHolder) view.getTag();
        ImageView image = viewHolder.thumbnail;
        EmoticonSpanner spanner = this.imageLoader;
        spanner.getClass();
        String imageId = emoticonData.key;
        // Use the cached bitmap if present, otherwise load it asynchronously
        Bitmap bitmapA = spanner.cache.getBitmap(imageId);
        if (bitmapA != null) {
            image.setImageBitmap(bitmapA);
        } else {
            spanner.buildImageRequest(emoticonData.key).into(image, null);
        }
        // A fresh listener is set on each bind, so a recycled view clicks through to its current
        // entry.
        viewHolder.thumbnail.setOnClickListener(new ClickHandler(1, this, emoticonData));
        return view;
    }
}
