/*
 * Client for the user profile endpoints of the API. The constructor registers four named methods
 * under the base URL. Each public call builds a Request with the matching name and parameters and
 * runs it through execute. Profile fetches use a cached method whose username setUsername can
 * preset. Report and status go through POST methods, and avatar changes go through an upload
 * method.
 */
package com.zalvarex.memedroid.account.profile;

import com.zalvarex.core.api.HttpConfig;
import com.zalvarex.memedroid.api.ApiServer;
import com.zalvarex.rest.Method;
import com.zalvarex.rest.Request;
import com.zalvarex.rest.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

class UsersProfileServer extends ApiServer {

    private com.zalvarex.rest.CachedMethod profileRequest;

    public UsersProfileServer(String baseUrl, HttpConfig config) {
        super(baseUrl, config);
        initRequests();
    }

    /**
     * Each public call below names one of these methods in its Request, so they must be registered
     * first.
     */
    private void initRequests() {
        addGetProfileRequest();
        addReportProfileRequest();
        addUpdateStatusRequest();
        addUpdateAvatarRequest();
    }

    private void addUpdateAvatarRequest() {
        // The file parameter is registered as optional (true), since updateAvatar leaves it out
        // when path is null.
        final com.zalvarex.rest.UploadMethod request = new com.zalvarex.rest.UploadMethod(getConfig(), "update_user_avatar", getBaseUrl() + "update_user_avatar", false);
        request.addParameter(new com.zalvarex.rest.FileParameter("avatar", true));
        addMethod(request);
    }

    private void addUpdateStatusRequest() {
        final com.zalvarex.rest.SimpleMethod request = new com.zalvarex.rest.SimpleMethod(getConfig(), "update_user_status", getBaseUrl() + "update_user_status", Method.Type.HTTP_POST, false);
        request.addParameter(new ResponseHandler("status", true));
        addMethod(request);
    }

    private void addReportProfileRequest() {
        final com.zalvarex.rest.SimpleMethod request = new com.zalvarex.rest.SimpleMethod(getConfig(), "report_user_profile", getBaseUrl() + "report_user_profile", Method.Type.HTTP_POST, false);
        request.addParameter(new ResponseHandler("username"));
        request.addParameter(new ResponseHandler("reason"));
        request.addParameter(new ResponseHandler("user_comments"));
        addMethod(request);
    }

    /**
     * The cache policy gets a cache from CacheFactory, the three parameter names listed and the
     * value 120000L. Only username is added as a parameter of the method itself.
     */
    private void addGetProfileRequest() {
        final List<String> params = new ArrayList<String>();
        params.add("username");
        params.add("include_stats");
        params.add("access_token");
        final com.zalvarex.rest.CachedMethod.CachePolicy cachingPolicy = new com.zalvarex.rest.CachedMethod.CachePolicy(com.zalvarex.memedroid.cache.CacheFactory.create(getConfig()), params, 120000L);
        // Kept in a field so setUsername can change its parameter later.
        profileRequest = new com.zalvarex.rest.CachedMethod(getConfig(), "get_user_profile", getBaseUrl() + "get_user_profile", false, cachingPolicy);
        profileRequest.addParameter(new ResponseHandler("username"));
        addMethod(profileRequest);
    }

    public UserProfileResult getUserProfile(String username, boolean includeStats) {
        final UserProfileResult result = new UserProfileResult();

        final Request request = new Request("get_user_profile", 2);
        request.put("username", username);
        // The flag is sent as a number: true gives 1, false gives 0.
        request.put("include_stats", includeStats ? 1 : 0);

        execute(result, request);
        return result;
    }

    /**
     * Sets the username directly on the cached method object, apart from the value put into each
     * getUserProfile request.
     */
    public void setUsername(String username) {
        profileRequest.setParameter("username", username);
    }

    /**
     * The caller supplies the result object; this returns what execute gives back for it.
     */
    public com.zalvarex.memedroid.results.BaseResult reportUserProfile(com.zalvarex.memedroid.results.BaseResult result, String username, String reason, String comments) {
        final Request request = new Request("report_user_profile", 1);
        request.put("username", username);
        request.put("reason", reason);
        request.put("user_comments", comments);

        return execute(result, request);
    }

    /**
     * With a null path no avatar is sent and only avatar_control goes out; for example,
     * AvatarControl.DELETE sends avatar_control=1. control must not be null, since its value is
     * always read.
     */
    public UpdateAvatarResult updateAvatar(UpdateAvatarResult result, String path, AvatarControl control) {
        final Request request = new Request("update_user_avatar", 1);

        if (path != null) {
            request.put("avatar", path);
        }
        request.put("avatar_control", control.getValue());

        return execute(result, request);
    }

    /**
     * The status text is sent as given, with the caller's result object passed through execute.
     */
    public com.zalvarex.memedroid.results.BaseResult updateStatus(com.zalvarex.memedroid.results.BaseResult result, String status) {
        final Request request = new Request("update_user_status", 1);
        request.put("status", status);

        return execute(result, request);
    }

    /**
     * Numeric codes sent as avatar_control: DELETE is 1 and UPDATE is 2.
     */
    public enum AvatarControl {
        DELETE(1), UPDATE(2);

        private final int value;

        AvatarControl(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
