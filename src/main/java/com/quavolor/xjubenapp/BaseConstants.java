/*
 * Keeps the backend address in one static field that the screens and wsUrl read each time they
 * need it.
 */
package com.quavolor.xjubenapp;

/**
 * App-wide constants. BASE_URL is the one setting for the backend's address: every base URL,
 * image URL and websocket URL of the app is built from it.
 */
public class BaseConstants {

    public static String BASE_URL = "https://www.storyapp.example/";

    /** The websocket channel on the same host. */
    public static String wsUrl() {
        return BASE_URL.replaceFirst("^http", "ws") + "channel";
    }
}
