/*
 * Applies a quality picked by list index. The index is mapped through
 * QualityUtils.resolutionPresets and the result is saved with keepState. The cached resolved
 * stream is then dropped and refreshQuality is called. If playback has started and the stream
 * selected for the current index under the newly loaded setting differs by id from the current
 * item, playback restarts at position 0.
 */
package app.iptv;

import com.evnerex.iptv.OynaticiActivity;

// Kalite seçimi değişince akışı yeni kalitede yeniden bağlayan geri çağrı
public final class QualityChangeHandler implements r6.l_2 {
    public final OynaticiActivity activity;
    public final boolean keepState;

    public QualityChangeHandler(OynaticiActivity activity, boolean keepState) {
        this.activity = activity;
        this.keepState = keepState;
    }

    @Override
    public final Object b(Object obj) {
        int intValue = ((Number) QualityUtils.resolutionPresets.get(((Integer) obj).intValue())).intValue();
        float[] fArr = OynaticiActivity.PLAYBACK_SPEEDS;
        OynaticiActivity activity = this.activity;
        QualityUtils.saveQuality(intValue, activity, this.keepState);
        activity.resolvedStream = null;
        activity.refreshQuality();
        if (activity.playbackStarted) {
            if (!s6.g_2.a(QualityUtils.selectStream(OynaticiActivity.currentList(), activity.selectedIndex, QualityUtils.loadQuality(activity, QualityUtils.isOnCellular(activity))).id, activity.currentItem != null ? activity.currentItem.id : null)) {
                activity.startPlayback(0L);
            }
        }
        return g6.h_2.c;
    }
}
