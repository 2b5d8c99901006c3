/*
 * Thrown by UpdateManager when a downloaded APK does not match the version file (size or SHA-256)
 * or the installed app (package name, a newer version code, signing certificates).
 */
package app.iptv;

public final class VerificationException extends Exception {
}
