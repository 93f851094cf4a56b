/*
 * Stand-in for Crashlytics (not served here): a kit that does nothing.
 */
package com.crashlytics.android;

/**
 * Has no members, unlike the real kit, which records logs and crashes.
 */
public class Crashlytics {
}
