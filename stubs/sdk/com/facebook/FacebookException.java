// Stand-in for com.facebook.FacebookException: an error of the Facebook stand-ins.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
