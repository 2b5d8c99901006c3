/*
 * Static record of the current playback: provider profile, category, item list, index, channel
 * groups and current channel. update overwrites all of them together. It clears needsReset only
 * when the new provider's id differs from the previous one, where an unset provider counts as a
 * null id.
 */
package app.iptv;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlaying {
    public static Channel current;
    public static ContentType category = ContentType.CANLI;
    public static boolean pending;
    public static boolean needsReset;
    public static List items = kotlin.collections.CollectionsKt.emptyList();

    public static void update(Profile provider, ContentType category, List items, int i, ChannelGroups kanallar, Channel guncel) {
        if (!Intrinsics.areEqual(NowPlaying.provider != null ? NowPlaying.provider.id : null, provider.id)) {
            needsReset = false;
        }
        NowPlaying.provider = provider;
        NowPlaying.category = category;
        NowPlaying.items = items;
        NowPlaying.index = i;
        NowPlaying.listener = kanallar;
        NowPlaying.current = guncel;
    }

    public static Profile provider;
    public static int index;

    public static ChannelGroups listener;
}
