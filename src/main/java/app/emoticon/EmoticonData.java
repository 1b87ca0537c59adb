/*
 * Immutable record of one emoticon: its lookup key, an optional download url (null in the built-in
 * defaults), a priority and a deprecated flag.
 */
package app.emoticon;

public final class EmoticonData {
  public final String key;
  public final String url;
  public final int priority;
  public final boolean deprecated;

  public EmoticonData(String key, String url, int priority, boolean deprecated) {
    this.key = key;
    this.url = url;
    this.priority = priority;
    this.deprecated = deprecated;
  }
}
