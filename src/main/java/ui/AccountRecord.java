/*
 * Plain holder of a token, an account name and a timestamp.
 */
package ui;

public final class AccountRecord {

	public String token;
	public String accountName;
	public long timestamp;

}
