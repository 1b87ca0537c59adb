/*
 * Callback told when a UserInfo is added or removed.
 */
package app.notification2;

import meme.model.UserInfo;

public interface ResultListener {

	void onItemAdded(UserInfo userInfo);

	void onItemRemoved(UserInfo userInfo);
}
