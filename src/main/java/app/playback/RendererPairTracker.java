/*
 * Tracks a pair of renderers, a required leading one and an optional trailing one, that share one
 * track index of the playing media period. The methods check, enable, start, stop, disable and
 * release them. Renderer state 0 means disabled, 1 means enabled but stopped, and 2 means started.
 * The tracker's own state field picks which renderer is current: values 2 and 5 tie it to the
 * leading renderer, and 3 and 4 to the trailing one. A renderer must be disabled through
 * disableRenderer before releasePendingRenderer may release it.
 */
package app.playback;

import java.util.Objects;

import app.dispatch.MediaPeriodHolder;
import app.dispatch.Renderer;
import app.iptv.RendererClockWrapper;
import app.media.ChunkRenderer;
import app.selection.TrackSelection;
import app.selection.TrackSelectorResult;
import app.format.Format;
import app.decoder.DecoderRenderer;
import app.util.Assertions;
import app.source.SampleStream;

public final class RendererPairTracker {
    /**
     * Always treated as a Renderer and dereferenced without a null check, so it must be set before
     * any method runs.
     */
    public Object leading;
    /**
     * May be null; every method except updateRenderer checks for null before using it as a
     * Renderer.
     */
    public Object trailing;
    /**
     * Gates releasePendingRenderer: the leading renderer is released only while this is true, and
     * releasing clears it.
     */
    public boolean leadingPending;
    public boolean trailingPending;
    /**
     * Index into the period's sampleStreams and the selector result's per-renderer arrays.
     */
    public int trackIndex;
    public int state;

    /**
     * Steps a started renderer (2) back to enabled (1) and notifies it; it does nothing for any
     * other state.
     */
    public static void revertStartedState(Renderer renderer) {
        if (renderer.state == 2) {
            Assertions.checkState(renderer.state == 2);
            renderer.state = 1;
            renderer.onStopped();
        }
    }

    public static boolean isEnabled(Renderer renderer) {
        return renderer.state != 0;
    }

    /**
     * The flag is set first, so the check on a ChunkRenderer holds before its start position is
     * stored.
     */
    public static void setStartPositionUs(Renderer renderer, long positionUs) {
        renderer.streamsSet = true;
        if (renderer instanceof ChunkRenderer) {
            ChunkRenderer chunkRenderer = (ChunkRenderer) renderer;
            Assertions.checkState(chunkRenderer.streamsSet);
            chunkRenderer.startPositionUs = positionUs;
        }
    }

    public void disableRenderer(Renderer renderer, RendererClockWrapper mediaClock) {
        // The renderer must be one of this pair; a disabled renderer is ignored after this check.
        Assertions.checkState(leading == renderer || trailing == renderer);
        if (!isEnabled(renderer)) {
            return;
        }
        // If this renderer supplies the media clock, that link is cleared so the clock runs
        // standalone.
        if (renderer == (Renderer) mediaClock.enabledRenderer) {
            mediaClock.mediaClock = null;
            mediaClock.enabledRenderer = null;
            mediaClock.standaloneEnabled = true;
        }
        revertStartedState(renderer);
        // Disabling needs an enabled, stopped renderer, so the started state is reverted first.
        Assertions.checkState(renderer.state == 1);
        renderer.controller.reset();
        renderer.state = 0;
        renderer.sampleStream = null;
        renderer.streamInfo = null;
        renderer.streamsSet = false;
        renderer.onDisabled();
        renderer.pendingPosition = null;
        // unset time
        renderer.lastResetPositionUs = -9223372036854775807L;
    }

    public int countEnabledRenderers() {
        // Counts 0 to 2, for example an enabled leading renderer with no trailing one gives 1.
        int total = isEnabled((Renderer) leading) ? 1 : 0;
        return total + (trailing != null && isEnabled((Renderer) trailing) ? 1 : 0);
    }

    /**
     * Matches the period's stream at trackIndex against each renderer's stream, checking the
     * leading one first; it returns null if there is no holder, no stream or no match.
     */
    public Renderer findRendererForStream(MediaPeriodHolder mediaPeriodHolder) {
        if (mediaPeriodHolder != null) {
            SampleStream sampleStream = mediaPeriodHolder.sampleStreams[this.trackIndex];
            if (sampleStream != null) {
                Renderer leadingRenderer = (Renderer) this.leading;
                if (leadingRenderer.sampleStream == sampleStream) {
                    return leadingRenderer;
                }
                Renderer trailingRenderer = (Renderer) this.trailing;
                if (trailingRenderer != null && trailingRenderer.sampleStream == sampleStream) {
                    return trailingRenderer;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if there is no renderer or no stream on it, if the stream matches and is null
     * or complete, or if this is the last period, the next one is prepared, and the renderer is a
     * chunk or decoder renderer or has played up to the next period's offset. It also returns true
     * if any later period holds the same stream.
     */
    public boolean isStreamReusable(MediaPeriodHolder mediaPeriodHolder, Renderer renderer) {
        int trackIndex = this.trackIndex;

        if (renderer == null) {
            return true;
        }

        SampleStream sampleStream = mediaPeriodHolder.sampleStreams[trackIndex];
        SampleStream rendererStream = renderer.sampleStream;

        if (rendererStream == null) {
            return true;
        }

        if (rendererStream == sampleStream) {
            // If null and streamComplete, it's considered okay.
            if (sampleStream == null || renderer.isStreamComplete()) return true;

            MediaPeriodHolder nextHolder = mediaPeriodHolder.next;
            if (mediaPeriodHolder.info.isLast && nextHolder != null && nextHolder.prepared) {
                if (renderer instanceof ChunkRenderer || renderer instanceof DecoderRenderer) return true;
                else if (renderer.playbackPositionUs >= nextHolder.getRendererOffset()) {
                    return true;
                }
            }
        }

        // playingHolder.next traversal
        for (MediaPeriodHolder next = mediaPeriodHolder.next; next != null; next = next.next) {
            if (Objects.equals(next.sampleStreams[trackIndex], renderer.sampleStream)) {
                return true;
            }
        }

        return false;
    }

    public boolean allRenderersReady() {
        Renderer trailingRenderer = (Renderer) this.trailing;
        Renderer leadingRenderer = (Renderer) this.leading;

        // A disabled renderer counts as ready, so a disabled leading renderer plus a ready
        // trailing one gives true.
        boolean result = !isEnabled(leadingRenderer) || leadingRenderer.isReady();

        if (trailingRenderer != null && trailingRenderer.state != 0) {
            result &= trailingRenderer.isReady();
        }

        return result;
    }

    public boolean isTransitioning() {
        return state == 2 || state == 5 || state == 3 || state == 4;
    }

    public boolean hasCurrentStreamRenderer(MediaPeriodHolder playingHolder) {
        boolean leadingMatch = (state == 2 || state == 5) && findRendererForStream(playingHolder) == (Renderer) leading;
        boolean trailingMatch = (state == 3 || state == 4) && findRendererForStream(playingHolder) == (Renderer) trailing;

        return leadingMatch || trailingMatch;
    }

    public boolean hasRendererForStream(MediaPeriodHolder oldHolder) {
        return findRendererForStream(oldHolder) != null;
    }

    public boolean isPlaybackActive() {
        // For tracker states 0, 2 and 5 only the leading renderer is checked; for other states a
        // trailing renderer must exist.
        if (state == 0 || state == 2 || state == 5) {
            return isEnabled((Renderer) leading);
        }

        Renderer trailingRenderer = (Renderer) trailing;
        Objects.requireNonNull(trailingRenderer);
        return trailingRenderer.state != 0;
    }

    public void releasePendingRenderer(boolean isLeading) {
        if (isLeading) {
            if (leadingPending) {
                Renderer leadingRenderer = (Renderer) leading;
                // Releasing needs a renderer that is already disabled (state 0).
                Assertions.checkState(leadingRenderer.state == 0);
                leadingRenderer.controller.reset();
                leadingRenderer.release();
                leadingPending = false;
            }
            return;
        }

        if (trailingPending) {
            Renderer trailingRenderer = (Renderer) trailing;
            Objects.requireNonNull(trailingRenderer);
            Assertions.checkState(trailingRenderer.state == 0);
            trailingRenderer.controller.reset();
            trailingRenderer.release();
            this.trailingPending = false;
        }
    }

    public int updateRenderer(
            Renderer renderer,
            MediaPeriodHolder playingHolder,
            TrackSelectorResult callback,
            RendererClockWrapper clock) {
        SampleStream[] streams = playingHolder.sampleStreams;
        Renderer leadingRenderer = (Renderer) this.leading;
        int trackIndex = this.trackIndex;

        // Return codes: 1 means nothing more to do, 3 means streams were replaced, and 0 means the
        // renderer is not ready to be disabled yet.
        if (renderer == null || renderer.state == 0) return 1;

        // The renderer that is current for the tracker's state is left untouched.
        if (renderer == leadingRenderer && (state == 2 || state == 5)) {
            return 1;
        }

        if (renderer == (Renderer) trailing && (state == 3 || state == 4)) {
            return 1;
        }

        boolean streamChanged = renderer.sampleStream != streams[trackIndex];
        boolean enabledByCallback = callback.isRendererEnabled(trackIndex);
        if (!enabledByCallback || streamChanged) {
            // If streams have not been set yet, the new selection's formats and stream are handed
            // over in place instead of disabling the renderer.
            if (!renderer.streamsSet) {
                TrackSelection selection = callback.selections[trackIndex];
                // A null selection gives an empty format array, so the loop below never reads it.
                Format[] formats = new Format[selection != null ? selection.length() : 0];
                for (int i = 0; i < formats.length; i++) {
                    selection.getClass();
                    formats[i] = selection.getFormat(i);
                }

                int offset = trackIndex;
                // A null stream slot throws here, before replaceStreams is called.
                streams[offset].getClass();
                renderer.replaceStreams(formats, streams[offset], playingHolder.getRendererOffset(), playingHolder.positionUs, playingHolder.info.id);
                return 3;
            }

            if (!renderer.isEnded()) {
                return 0;
            }

            // Reached only for an ended renderer whose stream changed or that the selector turned
            // off.
            disableRenderer(renderer, clock);

            // The renderer is released only when the selector disabled it or the tracker is in
            // states 2 to 5.
            if (!enabledByCallback || isTransitioning()) {
                boolean isLeading = renderer == leadingRenderer;
                releasePendingRenderer(isLeading);
                return 1;
            }
        }

        return 1;
    }

    /**
     * Each renderer is released only when it is disabled, and releasePendingRenderer still needs
     * its pending flag to be set.
     */
    public void releaseIdleRenderers() {
        if (!isEnabled((Renderer) leading)) {
            releasePendingRenderer(true);
        }

        if (trailing != null) {
            Renderer trailingRenderer = (Renderer) trailing;
            Objects.requireNonNull(trailingRenderer);

            if (trailingRenderer.state != 0) {
                return;
            }

            releasePendingRenderer(false);
        }
    }

    /**
     * Starts at most one renderer: the leading one if it is stopped and the tracker state is not
     * 5, otherwise the trailing one if it is stopped and the state is not 4.
     */
    public void startRenderers() {
        Renderer leadingRenderer = (Renderer) this.leading;
        if (leadingRenderer.state == 1 && this.state != 5) {
            Assertions.checkState(leadingRenderer.state == 1);
            leadingRenderer.state = 2;
            leadingRenderer.onStarted();
        } else {
            Renderer trailingRenderer = (Renderer) this.trailing;
            if (trailingRenderer != null && trailingRenderer.state == 1 && this.state != 4) {
                Assertions.checkState(trailingRenderer.state == 1);
                trailingRenderer.state = 2;
                trailingRenderer.onStarted();
            }
        }
    }

}
