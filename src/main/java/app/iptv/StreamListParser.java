/*
 * Turns stream list JSON into Channel objects appended to a shared list. An instance with a
 * non-zero kind takes an InputStream and hands it to PlaylistCache.parseStreamJson with a new
 * kind-0 instance that shares the same type, list and pool. A kind-0 instance takes the fields of
 * one entry as a Map. Category ids and container extensions are interned through the shared pool,
 * so equal strings share one instance across entries. Rating, added time and year are read only
 * for non-live types; live entries keep zeros for all three.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

// Xtream Codes canlı yayın/film/dizi listesi (Map biçiminde bir
// JSON) ayrıştırıcısı
public final class StreamListParser implements kotlin.jvm.functions.Function1 {
    /**
     * 0 parses one entry Map; any other value expects an InputStream.
     */
    public final int kind;
    public final ContentType source;
    public final ArrayList items;
    /**
     * Shared string pool that maps each value seen so far to the first instance stored for it.
     */
    public final HashMap pool;

    public StreamListParser(ContentType source, ArrayList items, HashMap pool, int kind) {
        this.kind = kind;
        this.source = source;
        this.items = items;
        this.pool = pool;
    }

    @Override
    public final Object invoke(Object obj) {
        float f;
        int i = this.kind;
        int yearOf = 0;
        HashMap poolMap = this.pool;
        ArrayList arrayList = this.items;
        ContentType contentType = this.source;
        switch (i) {
            case 0:
                Map map = (Map) obj;
                Intrinsics.checkNotNullParameter(map, "a");
                // DIZI entries are keyed by "series_id" and all others by "stream_id". An entry
                // without that id adds nothing and returns at once.
                String str = (String) map.get(contentType == ContentType.DIZI ? "series_id" : "stream_id");
                if (str == null) {
                    str = "";
                }
                if (str.length() > 0) {
                    String str2 = (String) map.get("category_id");
                    if (str2 == null) {
                        str2 = "";
                    }
                    String str3 = (String) map.get("container_extension");
                    if (str3 == null) {
                        str3 = "";
                    }
                    String str4 = (String) map.get("name");
                    String obj2 = kotlin.text.StringsKt.trim((CharSequence) (str4 != null ? str4 : "")).toString();
                    String str5 = (String) map.get("stream_icon");
                    // "cover" is the image fallback when "stream_icon" is absent; when both are
                    // missing the image is an empty string.
                    if (str5 == null) {
                        str5 = (String) map.get("cover");
                    }
                    String str6 = str5 != null ? str5 : "";
                    // On the first occurrence the value is stored as its own key; later equal
                    // values are replaced by that stored instance.
                    String str7 = (String) poolMap.get(str2);
                    if (str7 == null) {
                        poolMap.put(str2, str2);
                    } else {
                        str2 = str7;
                    }
                    String str8 = (String) poolMap.get(str3);
                    if (str8 == null) {
                        poolMap.put(str3, str3);
                    } else {
                        str3 = str8;
                    }
                    ContentType contentType2 = ContentType.CANLI;
                    if (contentType == contentType2) {
                        f = 0.0f;
                    } else {
                        String str9 = (String) map.get("rating");
                        if (str9 != null) {
                            // A comma decimal separator is accepted, so "7,5" becomes 7.5.
                            String replace = str9.replace(',', '.');
                            Intrinsics.checkNotNullExpressionValue(replace, "replace(...)");
                            try {
                                Float parsed = kotlin.text.StringsKt.toFloatOrNull(replace);
                                f = parsed != null ? parsed.floatValue() : 0.0f;
                                // Only ratings in the range (0, 10] are kept; anything else ends
                                // as 0. For example, "8.2" stays 8.2, while "11", "0" and "-3" all
                                // become 0.
                                if (!(f > 0.0f) || !(f <= 10.0f)) {
                                    f = 0.0f;
                                }
                            } catch (NumberFormatException unused) {
                                f = 0.0f;
                            }
                        } else {
                            f = 0.0f;
                        }
                    }
                    long j = 0;
                    if (contentType != contentType2) {
                        // "last_modified" is used only when "added" is missing; if the value does
                        // not parse to a Long, the time stays 0.
                        String str10 = (String) map.get("added");
                        if (str10 == null) {
                            str10 = (String) map.get("last_modified");
                        }
                        if (str10 != null) {
                            Long added = kotlin.text.StringsKt.toLongOrNull(str10);
                            j = added != null ? added.longValue() : 0L;
                        }
                    }
                    yearSearch:
                    if (contentType != contentType2) {
                        // Keys are tried in this order, and the first one whose value yields a
                        // year in 1900..2100 wins. The labelled break then skips the name-based
                        // search entirely.
                        String[] strArr = {"year", "releaseDate", "release_date"};
                        for (int i2 = 0; i2 < 3; i2++) {
                            String str11 = strArr[i2];
                            Intrinsics.checkNotNull(str11);
                            String str12 = (String) map.get(str11);
                            if (str12 != null) {
                                Integer yearValue = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.take(str12, 4));
                                if (yearValue != null) {
                                    int intValue = yearValue.intValue();
                                    if (1900 <= intValue && intValue < 2101) {
                                        yearOf = intValue;
                                        break yearSearch;
                                    }
                                }
                            }
                        }
                        // Reached only when no key gave a valid year in range; the name is then
                        // used as a fallback source.
                        String str13 = (String) map.get("name");
                        if (str13 == null) {
                            str13 = "";
                        }
                        if (kotlin.text.StringsKt.contains(str13, '(', false)) {
                            // adın içindeki "(yyyy)" biçimindeki yılı ara
                            kotlin.text.Regex yearPattern = PlaylistCache.YEAR_PATTERN;
                            yearPattern.getClass();
                            Matcher matcher = yearPattern.toPattern().matcher(str13);
                            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                            Matcher match;
                            if (!matcher.find(0)) {
                                match = null;
                            } else {
                                match = matcher;
                            }
                            if (match != null) {
                                String group = match.group();
                                Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                                // Characters 1 to 4 of the match are taken as the year, so "Film
                                // (1999)" gives "1999" and therefore 1999. Unlike the keyed
                                // lookup, this value is not range-checked.
                                String digits = group.substring(1, 5);
                                Intrinsics.checkNotNullExpressionValue(digits, "substring(...)");
                                Integer parsedYear = kotlin.text.StringsKt.toIntOrNull(digits);
                                if (parsedYear != null) {
                                    yearOf = parsedYear.intValue();
                                }
                            }
                        }
                    }
                    // The sixth Channel argument is always an empty string from this parser.
                    arrayList.add(new Channel(str, obj2, str6, str2, str3, "", f, j, yearOf));
                }
                return kotlin.Unit.INSTANCE;
            default:
                InputStream inputStream = (InputStream) obj;
                Intrinsics.checkNotNullParameter(inputStream, "g");
                // The nested parser shares items and the pool, so every parsed entry ends up in
                // this instance's list and reuses the same interned strings.
                PlaylistCache.parseStreamJson(inputStream, new StreamListParser(contentType, arrayList, poolMap, 0));
                return kotlin.Unit.INSTANCE;
        }
    }
}
