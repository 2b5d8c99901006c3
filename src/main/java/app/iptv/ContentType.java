/*
 * Three content categories; the declared order fixes each constant's ordinal.
 */
package app.iptv;

public enum ContentType {
    CANLI,
    FILM,
    DIZI,
}
