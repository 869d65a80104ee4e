/* Stand-in for com.androidnetworking (see AndroidNetworking): the one priority this app names. */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
