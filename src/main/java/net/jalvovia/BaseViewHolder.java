package net.jalvovia;

import okhttp3.ResponseBody;

/**
 * The body of a response as opened by an {@link HttpCodec}: a stream over the exchange's socket
 * that knows its content type and length.
 */
public abstract class BaseViewHolder extends ResponseBody {
}
