package app.media2;

import androidx.fragment.app.Fragment;

/**
 * Screen that shows one image whose tappable regions are reported through ImageTapListener to the
 * hosting activity (when it is a TapCallback).
 */
public class ImageFragment extends Fragment {
}
