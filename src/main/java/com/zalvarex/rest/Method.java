/*
 * Contract for a named call that WebServiceImpl registers by name, configures for debugging, and
 * runs to fill a typed response.
 */
package com.zalvarex.rest;

public interface Method {
    public static enum Type {
        HTTP_POST, 
        HTTP_GET,
        HTTP_POST_GET,
        HTTP_MULTIPART
    }
    
    String getName();
    
    void setDebug(boolean debug);
    
    void setCallback(ResponseHandler handler);

    <E extends Response> E execute(Request request, E response);
}
