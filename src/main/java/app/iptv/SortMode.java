/*
 * Lists six sort orders; each constant's ordinal follows its declared position.
 */
package app.iptv;

public enum SortMode {
    SUNUCU,
    AZ,
    ZA,
    YENI,
    PUAN,
    YIL,
}
