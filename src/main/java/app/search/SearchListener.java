/*
 * Receives search text both as it is typed and when it is submitted.
 */
package app.search;

public interface SearchListener
{

	void submitQuery(String submit);

	void updateQuery(String query);
}
