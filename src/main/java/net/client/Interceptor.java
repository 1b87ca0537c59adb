package net.client;

import java.io.IOException;

import net.jalvovia.RealInterceptorChain;

/** One step of a call: looks at the chain's request and returns the response. */
public interface Interceptor {
    /**
     * I/O failures are thrown as IOException; the chain supplies the request being sent.
     */
    Response intercept(RealInterceptorChain chain) throws IOException;
}
