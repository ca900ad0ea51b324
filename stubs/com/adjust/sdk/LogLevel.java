// Stand-in for the Adjust SDK (attribution back end, not available here): log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, INFO
}
