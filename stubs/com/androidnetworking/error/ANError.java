/* Stand-in for com.androidnetworking (see AndroidNetworking): a failed request. */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
