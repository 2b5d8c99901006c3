/*
 * Applies a quality picked by list index. The index is mapped through
 * QualityUtils.resolutionPresets and the result is saved with keepState. The cached resolved
 * stream is then dropped and refreshQuality is called. If playback has started and the stream
 * selected for the current index under the newly loaded setting differs by id from the current
 * item, playback restarts at position 0.
 */
package app.iptv;

import com.evnerex.iptv.OynaticiActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Kalite seçimi değişince akışı yeni kalitede yeniden bağlayan geri çağrı
public final class QualityChangeHandler implements Function1<Object, Object> {
    public final OynaticiActivity activity;
    public final boolean keepState;

    public QualityChangeHandler(OynaticiActivity activity, boolean keepState) {
        this.activity = activity;
        this.keepState = keepState;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) QualityUtils.resolutionPresets.get(((Integer) obj).intValue())).intValue();
        OynaticiActivity activity = this.activity;
        QualityUtils.saveQuality(intValue, activity, this.keepState);
        activity.overrideChannel = null;
        activity.applySubtitleAndAudio();
        if (activity.isReady) {
            if (!Objects.equals(QualityUtils.selectByQuality(OynaticiActivity.currentChannel(), activity.sortedStreams, QualityUtils.loadQuality(activity, QualityUtils.isOnCellular(activity))).id, activity.playingChannel != null ? activity.playingChannel.id : null)) {
                activity.startPlayback(0L);
            }
        }
        return Unit.INSTANCE;
    }
}
