package auth;

import app.ui.fragment.ItemListener;

/**
 * The listener a favorites presenter registers with the item listener registry while its screen
 * exists; it reacts to item changes made elsewhere (for example after signing in).
 */
public interface AuthCallback extends ItemListener {
}
