package app.media2;

import java.util.ArrayList;
import java.util.List;

import v4.ImageRegion;
import v4.SortItem;
import viewitems.SortKey;
import viewitems.TextItem;

/**
 * State of one meme being edited: the template ({@link #key}), whether the result goes back to a
 * picking caller, and the caption boxes as tap regions ({@link #items}, one per text slot of the
 * template, in the same order; the host sets their text). The same list is the template's
 * regions, which the image's tap listener hit-tests.
 */
public final class EditorPresenter {
    /** Alignment modes (see DisplayModeResolver): 1 start, 2 centre, 3 end. */
    static final int ALIGN_START = 1;
    static final int ALIGN_CENTER = 2;
    static final int ALIGN_END = 3;

    public final SortKey key;
    public final boolean pickMode;
    public final ArrayList<ImageRegion> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public EditorPresenter(SortKey key, boolean pickMode) {
        this.key = key;
        this.pickMode = pickMode;
        // The key is changed in place: missing stickers and text slots are filled in, and regions
        // is set.
        List<?> stickers = key.items;
        // A template without a sticker of its own is drawn from its picture over the whole canvas.
        if (stickers == null || stickers.isEmpty() || !(stickers.get(0) instanceof SortItem)) {
            SortItem picture = new SortItem();
            picture.imageUrl = key.thumbnail;
            // Edges are fractions of the canvas from 0 to 1, so this picture covers it fully.
            picture.left = 0f;
            picture.top = 0f;
            picture.right = 1f;
            picture.bottom = 1f;
            // The list is replaced, not appended to, so an existing list whose first entry is not
            // a SortItem is discarded.
            key.items = new ArrayList<>();
            key.items.add(picture);
        }
        // Without text slots the classic layout is used: one caption at the top, one at the bottom.
        if (key.textItems == null || key.textItems.isEmpty()) {
            ArrayList<TextItem> texts = new ArrayList<>();
            // The top caption spans 2% to 25% of the height and the bottom one 75% to 98%, both
            // with 2% side margins.
            texts.add(caption(0.02f, 0.25f, ALIGN_START));
            texts.add(caption(0.75f, 0.98f, ALIGN_END));
            key.textItems = texts;
        }
        // One region per slot, at the same index. applyTexts relies on this pairing.
        for (TextItem text : (List<TextItem>) key.textItems) {
            ImageRegion region = new ImageRegion();
            region.left = text.left;
            region.top = text.top;
            region.right = text.right;
            region.bottom = text.bottom;
            region.label = text.defaultText;
            // A region starts with the slot's fallback text, and applyTexts copies the region's
            // text back into the slot.
            region.text = text.fallbackText;
            items.add(region);
        }
        // The same list object, so text set on a region is also seen through key.regions.
        key.regions = items;
    }

    private static TextItem caption(float top, float bottom, int verticalAlignment) {
        TextItem text = new TextItem();
        text.left = 0.02f;
        text.right = 0.98f;
        text.top = top;
        text.bottom = bottom;
        text.horizontalAlignment = ALIGN_CENTER;
        text.verticalAlignment = verticalAlignment;
        // Opaque white fill with an opaque black outline.
        text.fillColor = 0xFFFFFFFF;
        text.strokeColor = 0xFF000000;
        text.defaultFillColor = 0xFFFFFFFF;
        text.defaultStrokeColor = 0xFF000000;
        return text;
    }

    /** Copies the captions the user entered into the template's text slots, for drawing. */
    @SuppressWarnings("unchecked")
    public void applyTexts() {
        List<TextItem> texts = (List<TextItem>) key.textItems;
        // Bounded by both sizes, so a slot list of a different length cannot overrun either list.
        for (int i = 0; i < items.size() && i < texts.size(); i++) {
            texts.get(i).fallbackText = items.get(i).text;
        }
    }
}
