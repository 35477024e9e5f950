// Stand-in for com.facebook.HttpMethod: the Graph request methods.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
