// Stand-in for com.facebook.GraphRequest: answers at once, only for the current token: "me" with the test account's profile, DELETE "me/permissions" with success; anything else with an error.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    /**
     * The parameters are dropped here, unlike the SDK, which sends them with the request.
     */
    public void setParameters(Bundle parameters) {
    }

    /**
     * The SDK returns a task and calls back later on the main thread, while this calls back
     * synchronously on the caller's thread and returns nothing.
     */
    public void executeAsync() {
        GraphResponse response;
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            response = new GraphResponse(null, new FacebookException("An active access token must be used to query information about the current user."));
        } else if ("me".equals(graphPath) && httpMethod == HttpMethod.GET && accessToken.me != null) {
            response = new GraphResponse(accessToken.me, null);
        } else if ("me/permissions".equals(graphPath) && httpMethod == HttpMethod.DELETE) {
            response = new GraphResponse(new JSONObject(Collections.singletonMap("success", true)), null);
        } else {
            response = new GraphResponse(null, new FacebookException("Unsupported request: " + httpMethod + " " + graphPath));
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
    }
}
