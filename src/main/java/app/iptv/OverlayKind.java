/*
 * Five overlay kinds, declared as BOS, SES, PARLAKLIK, KANAL and YOK.
 */
package app.iptv;

public enum OverlayKind {
    BOS,
    SES,
    PARLAKLIK,
    KANAL,
    YOK
}
