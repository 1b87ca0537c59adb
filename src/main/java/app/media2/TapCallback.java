/*
 * Lets a host activity receive image clicks and tapped regions; ImageTapListener passes the
 * region's list index and label.
 */
package app.media2;

import viewitems.SortKey;
import v4.ImageRegion;
import app.comments3.ApiResponse;

public interface TapCallback {

    public void onImageClicked(SortKey regions, ApiResponse data);

    public void onRegionSelected(ImageRegion region, int imageIndex, String tag);
}
