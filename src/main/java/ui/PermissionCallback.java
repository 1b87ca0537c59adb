package ui;

/**
 * Callback invoked with an items fragment, its string array and an int.
 * 
 */
public interface PermissionCallback {

	/**
	 * Implementations receive the ItemsFragment along with the given array and int.
	 */
	void onPermissionsResult(ItemsFragment fragment, String[] permissions, int requestCode);

}
