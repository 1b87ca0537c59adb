/*
 * Calls a feed screen takes from its presenter: enabling refresh and showing or hiding the
 * content.
 */
package app.feed;

public interface FeedView
{
	void setRefreshEnabled(boolean enabled);

	void setContentVisible(boolean visible);
}
