/*
 * Routes requests to registered Method objects by name. execute hands off to dispatch, which looks
 * up the request's method name and throws MethodNotFoundException when it is absent. execute turns
 * that exception into response.onMethodNotFound(), so callers get the response back either way.
 * Before a method runs, standard parameters are added to the request. The debug flag is pushed to
 * every method both when it is registered and whenever the flag changes.
 */
package com.zalvarex.rest;

import android.content.Context;

import com.zalvarex.androidlib.app.AppInfo;
import com.zalvarex.androidlib.device.DeviceInfo;
import com.zalvarex.androidlib.device.InstallationId;

import java.util.HashMap;

public abstract class WebServiceImpl {
    
    public static final class MethodNotFoundException extends Exception {
        private static final long serialVersionUID = 1L;
        
        public MethodNotFoundException() {
            super();
        }
        
        public MethodNotFoundException(String message) {
            super(message);
        }
    }
    
    private final Context context;
    private final String baseUrl;
    private final HashMap<String, Method> methods = new HashMap<String, Method>();
    
    
    private boolean debug;
    
    public WebServiceImpl(Context context, String baseUrl) {
        // Only the application context is kept, so the service does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
    }

    public Context getContext() {
        return context;
    }
    
    public String getBaseUrl() {
        return baseUrl;
    }
    
    /**
     * Registers a method
     * 
     * @param method the method
     */
    public void registerMethod(Method method) {
        synchronized (methods) {
            // A second method registered under the same name replaces the first.
            methods.put(method.getName(), method);
            // A newly registered method picks up the service's current debug flag.
            method.setDebug(debug);
        }
    }

    public <E extends Response> E execute(E response, Request request) {
        try {
            response = dispatch(response, request);
        } catch (MethodNotFoundException e) {
            response.onMethodNotFound();
        }
        return response;
    }

    private <E extends Response> E dispatch(E response, Request request) throws MethodNotFoundException {
        Method method = findMethod(request.getMethodName());

        if (method == null) {
            throw new MethodNotFoundException(request.getMethodName());
        } else {
            runMethod(method, request, response);
        }
        
        return response;
    }

    protected <E extends Response> E runMethod(Method method, Request request, E response) {
        addDefaultParams(request);
        return method.execute(request, response);
    }

    /**
     * Add default params to a request to be executed.
     * @param request the request to be executed.
     */
    protected void addDefaultParams(Request request) {
        // Each default is added only if the caller has not already set that key, so explicit
        // values win. When absent, OS is sent as the string 1.
        if (!request.hasParam("OS")) {
            request.addParam("OS", "1");
        }
        if (!request.hasParam("version_code")) {
            request.addParam("version_code", AppInfo.getVersionCode(context));
        }

        if (!request.hasParam("device_id")) {
            request.addParam("device_id", DeviceInfo.getDeviceId(context));
        }
        if (!request.hasParam("giid")) {
            request.addParam("giid", InstallationId.getInstance(context).getId());
        }
    }

    private Method findMethod(String methodName) {
        return methods.get(methodName);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        applyDebug();
    }

    private void applyDebug() {
        for (Method method : methods.values()) {
            method.setDebug(debug);
        }
    }
}
