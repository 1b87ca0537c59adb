/*
 * Marker interface with no methods, which DisplayUtils.getInstance uses as the type it returns for
 * ItemEventSink.
 */
package app.zentetor;

public interface ZenteTorStore
{
}
