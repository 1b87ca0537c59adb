package app.search;

/**
 * Implemented by the host activity that the search screens attach to.
 */
public interface SearchPresenter
{

	/**
	 * Called from SearchFragment.onAttach with the attaching screen.
	 */
	void attach(SearchFragment screen);

	void setDataSource(UserPickerFragment screen);

	void setLoadingState(boolean isLoading);

	void stopLoading();
}
