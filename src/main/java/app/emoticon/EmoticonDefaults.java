/*
 * Holds one shared ConfigProvider, built with 10, for emoticon code.
 */
package app.emoticon;

import app.config.ConfigProvider;

public abstract class EmoticonDefaults {
    public static final ConfigProvider pool = new ConfigProvider(10);
}
