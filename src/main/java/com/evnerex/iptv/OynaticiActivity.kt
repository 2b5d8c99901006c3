/*
 * Runs a full-screen player for either live channels or on-demand items, both taken from the
 * shared NowPlaying state. onStart builds the player and its media session and then calls
 * startPlayback. startPlayback picks the channel or stream to play, builds an ordered list of
 * candidate URLs in streams, resets the retry state and schedules retryAction. handleError first
 * walks that candidate list, then retries live streams with a growing delay, and otherwise shows a
 * failure reason. dispatchKeyEvent turns remote keys into seeks and play toggles for on-demand
 * items, or into channel steps and typed channel numbers for live. All pending handler work is
 * cleared on each new start and in onStop.
 */
package com.evnerex.iptv

import android.content.Context
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.common.util.Log
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.PlayerBackCallback
import com.google.android.material.button.MaterialButton
import app.iptv.UpdateManager
import app.iptv.AspectRatioTask
import app.iptv.Channel
import app.iptv.ChannelListAdapter
import app.iptv.ChannelRef
import app.iptv.ContentType
import app.iptv.DispatchLambda
import app.iptv.EpgManager
import app.iptv.FilterPredicate
import app.iptv.FocusRequester
import app.iptv.GestureController
import app.iptv.NamedEntry
import app.iptv.NetworkWatcher
import app.iptv.NowPlaying
import app.iptv.PlaybackProgress
import app.iptv.PlaybackStateStore
import app.iptv.PlayerActionListener
import app.iptv.PlayerActionRunnable
import app.iptv.PlayerEventListener
import app.iptv.PlayerSeekListener
import app.iptv.PlayerSettingsCallback
import app.iptv.PlayerTickTask
import app.iptv.CodecAdapterFactory
import app.iptv.PlayerTouchListener
import app.iptv.QualityChangeHandler
import app.iptv.QualityUtils
import app.iptv.ResultCallback
import app.iptv.SearchTextWatcher
import app.iptv.SelectionAdapter
import app.iptv.SortComparator
import app.iptv.StreamEntry
import java.lang.ref.WeakReference
import java.util.Locale
import ui.ViewHelper

class OynaticiActivity : AppCompatActivity() {

    /**
     * These views are bound in onCreate right after setContentView. onCreate finishes early when
     * NowPlaying.items is empty and then binds none of them, so onStart and dispatchKeyEvent check
     * for an empty list before they touch any view.
     */
    lateinit var playerView: PlayerView
    lateinit var controls: View
    lateinit var titleText: TextView
    lateinit var subtitleText: TextView
    lateinit var streamText: TextView
    lateinit var statusText: TextView
    lateinit var qualityText: TextView
    lateinit var indicatorText: TextView
    lateinit var firstButton: MaterialButton // canlida "Kanallar", filmde "Bolumler"
    lateinit var favoriteButton: MaterialButton
    lateinit var playButton: ImageButton
    lateinit var seekBar: SeekBar
    lateinit var elapsedText: TextView
    lateinit var totalText: TextView
    lateinit var panel: View
    lateinit var panelList: RecyclerView
    lateinit var panelSearch: EditText
    lateinit var panelCategory: MaterialButton

    lateinit var menu: View
    lateinit var menuList: RecyclerView

    // Ayarliyken ilerleme cubugu guncellenmez.
    @JvmField
    var isSeeking = false

    /**
     * This is null before onStart and after onStop. Every method that reads it either returns
     * early through ?: return or uses a safe call, so a late callback after onStop does nothing.
     */
    @JvmField
    var player: ExoPlayer? = null
    var sessionHolder: MediaSession? = null
    @JvmField
    var activeNetwork: Network? = null
    /**
     * Index into streams of the candidate URL in use. handleError increases it only while nothing
     * has started yet. startPlayback and resumeFromError set it back to 0.
     */
    @JvmField
    var streamIndex = 0
    /**
     * Counts failures that go past the candidate list. It sets the live backoff delay and the
     * three-attempt limit before playback first starts. It is reset whenever a stream is started
     * again.
     */
    @JvmField
    var retryCount = 0
    /**
     * startPlayback sets this to false. While it is false, savePosition stores nothing, onStop
     * keeps no resume point, showControls never schedules an auto-hide, and handleError tries the
     * next candidate before it counts any retry.
     */
    @JvmField
    var isReady = false
    /**
     * handleError sets this once it gives up. Center then calls resumeFromError instead of
     * toggling playback, and showControls is asked to keep the overlay pinned.
     */
    @JvmField
    var hasError = false
    @JvmField
    var playingChannel: Channel? = null     // su an cikan yayin
    /**
     * When this is non-null, startPlayback plays it as it is and skips quality-based stream
     * selection. switchChannel clears it.
     */
    @JvmField
    var overrideChannel: Channel? = null
    // Panelde secili kategori. Null = Tumu.
    @JvmField
    var selectedGroupId: String? = null
    /**
     * Runs on the main looper and is also passed when the network callback is registered, so
     * network events arrive on the UI thread. removeCallbacksAndMessages(null) in startPlayback
     * and onStop removes every task posted here.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Read once when the activity is created. Every branch between live and on-demand behaviour in
     * this class uses this value, not NowPlaying.category read again later.
     */
    @JvmField
    val isLive = NowPlaying.category == ContentType.CANLI
    @JvmField
    var streams: List<StreamEntry> = emptyList()
    /**
     * TIME_UNSET means there is no resume point. startPlayback looks up a stored position only
     * while this is still unset, so a value kept by onStop takes precedence over the saved store.
     */
    @JvmField
    var resumePosition = TIME_UNSET
    /**
     * Live streams found under the same dedup key as the current channel, sorted with
     * SortComparator(6). It is empty for on-demand items or when the cache was built for a
     * different groups object.
     */
    @JvmField
    var sortedStreams: List<Channel> = emptyList()
    /**
     * The adapter instance is kept for the whole activity. refreshPanelList compares its items and
     * selectedId to avoid rebinding the list when nothing changed.
     */
    @JvmField
    val channelAdapter = ChannelListAdapter(PlayerSettingsCallback(this, 0))
    val epgCallback = PlayerSettingsCallback(this, 1)
    /**
     * Each runnable is its own instance, so handler.removeCallbacks can cancel one pending action
     * without touching the others.
     */
    val startAction = PlayerActionRunnable(this, 0)

    // Kumanda ile yazilan kanal numarasi (en fazla 5 hane).
    @JvmField
    var channelNumberInput = ""
    /**
     * Posted 1500 ms after each typed digit. Every new digit removes it and posts it again, so the
     * timer starts over from the last key press.
     */
    val numberHideAction = PlayerActionRunnable(this, 1)
    @JvmField
    val retryAction = PlayerActionRunnable(this, 2)
    /** Refreshes the channel panel 250 ms after the last letter typed in its search box. */
    @JvmField
    val refreshTask = PlayerActionRunnable(this, 7)
    @JvmField
    val hideControlsAction = PlayerActionRunnable(this, 3)
    /**
     * The immediate tick is posted right away and the periodic one after 15000 ms, both only for
     * on-demand items in startPlayback.
     */
    val immediateTickTask = PlayerTickTask(this, 1)
    val periodicTickTask = PlayerTickTask(this, 0)
    @JvmField
    val hideIndicatorAction = PlayerActionRunnable(this, 4)
    @JvmField
    val clearPendingAction = PlayerActionRunnable(this, 5)
    @JvmField
    val restartAction = PlayerActionRunnable(this, 6)

    // Panel veya menu acikken etkinlestirilen geri islemi.
    val backCallback = PlayerBackCallback(2, this)

    /**
     * Registered with the default-network callback in onStart on handler, and unregistered in
     * onStop only when a player exists.
     */
    val networkListener = NetworkWatcher(1, this)
    val eventListener = PlayerEventListener(this)

    /**
     * This has to run after every change to the visibility of panel or menu, so that Back closes
     * an open overlay and otherwise falls through to the default handling.
     */
    fun updateBackState() {
        backCallback.isEnabled = panel.visibility == View.VISIBLE || menu.visibility == View.VISIBLE
    }

    /**
     * The "goruntu" setting drives two things. Values 1 and 2 choose PlayerView resize modes 4
     * (zoom) and 3 (fill); every other value uses 0 (fit). Values 3 and 4 then force a target
     * ratio of 16/9 (about 1.778) or 4/3 (about 1.333). Any other value derives the ratio from the
     * player's current l0 fields.
     */
    fun applyAspectRatio() {
        val mode = getSharedPreferences("ayar", MODE_PRIVATE).getInt("goruntu", 0)
        // 1 = yakinlastir, 2 = doldur, digerleri = sigdir
        playerView.resizeMode = when (mode) {
            1 -> 4
            2 -> 3
            else -> 0
        }
        val player = player ?: return
        val size = player.videoSize
        // Zero values are rejected here, so the division below never divides by zero and never
        // produces a zero ratio.
        if (size.width == 0 || size.height == 0) return
        // "16:9"/"4:3" kare oranini zorlar; aksi halde videonun kendi orani kullanilir.
        val target = when (mode) {
            3 -> 16f / 9f
            4 -> 4f / 3f
            else -> size.width * size.pixelWidthHeightRatio / size.height
        }
        // The ratio is handed to AspectRatioTask through post, so it is applied on the view's next
        // UI pass and not in the middle of the current call.
        playerView.post(AspectRatioTask(this, target))
    }

    /**
     * Any pending hide is cancelled first, so an earlier timer cannot clear the new text. This
     * method schedules no hide of its own; callers such as the number input post one.
     */
    fun showIndicator(text: String, iconRes: Int) {
        handler.removeCallbacks(hideIndicatorAction)
        indicatorText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        indicatorText.text = text
        indicatorText.isVisible = true
    }

    /**
     * An empty string hides the label. startPlayback calls this with "" to clear the previous
     * stream's quality.
     */
    fun showQuality(text: String) {
        qualityText.text = text
        qualityText.isVisible = text.isNotEmpty()
    }

    /**
     * Saves the position for on-demand items only, and only once playback is ready with a
     * positive, known duration. The key is the category name, a slash and the channel id, for
     * example "<category>/42". Removing the key and putting it back makes it the latest insertion.
     * The trim loop then removes whichever key iterates first until at most 500 remain, which
     * drops the oldest saves when the map keeps insertion order.
     */
    fun savePosition() {
        val player = player
        if (player != null) {
            val profile = NowPlaying.provider
            if (profile != null && !isLive && isReady && player.duration != TIME_UNSET) {
                val category = NowPlaying.category
                val channelId = currentChannel().id
                val position = player.currentPosition
                val duration = player.duration
                if (duration > 0L) {
                    val positions = PlaybackStateStore.load(this, profile.id).positions
                    val key = category.name + "/" + channelId
                    positions.remove(key)
                    positions[key] = PlaybackProgress(position, duration)
                    // En eski kayitlar 500'u asinca silinir.
                    while (positions.size > 500) {
                        positions.remove(positions.keys.first())
                    }
                    PlaybackStateStore.save(this)
                }
            }
        }
    }

    /**
     * Failures are handled in three stages. Before playback has started, the next candidate URL is
     * tried after 300 ms. If none are left, live streams are retried with backoff: without limit
     * once the stream has played, and at most 3 times otherwise. Anything else ends with hasError
     * set and a reason shown. All three retry-related callbacks are removed first so an old
     * attempt cannot run alongside the new one.
     */
    fun handleError(e: PlaybackException?) {
        handler.removeCallbacks(clearPendingAction)
        handler.removeCallbacks(restartAction)
        handler.removeCallbacks(retryAction)
        player?.stop()
        // Yayin henuz baslamadiysa siradaki adrese gec.
        if (!isReady && streamIndex + 1 < streams.size) {
            streamIndex++
            handler.postDelayed(retryAction, 300)
            return
        }
        // Canlida artan bekleme ile yeniden baglan (en fazla 15 sn); acilista yalniz 3 deneme.
        retryCount++
        if (isLive && (isReady || retryCount <= 3)) {
            // A stream that never started is retried from its first candidate. A stream that was
            // already playing keeps the candidate that worked.
            if (!isReady) streamIndex = 0
            showStatus(getString(R.string.yeniden_baglaniyor, retryCount))
            showControls(true)
            // The delay doubles and is capped at 15 seconds. retryCount 1 gives 1 s, 2 gives 2 s,
            // 3 gives 4 s, 4 gives 8 s, and 5 or more gives min(15, 16) = 15 s.
            val delaySec = minOf(15, 1 shl minOf(retryCount - 1, 4))
            handler.postDelayed(retryAction, delaySec * 1000L)
            return
        }
        hasError = true
        // When the cause is an m1.w_2, the reason reads "HTTP " followed by its l value, and the
        // code table below is skipped.
        val http = e?.cause as? HttpDataSource.InvalidResponseCodeException
        // The names follow Media3 PlaybackException error-code names, with the ERROR_CODE_ prefix
        // removed. For example, 2004 gives "IO_BAD_HTTP_STATUS". Codes from 1000000 upward show
        // "custom error code", any other unknown code shows "invalid error code", and a null error
        // shows "TIMEOUT".
        val reason = when {
            http != null -> "HTTP ${http.responseCode}"
            e != null -> when (e.errorCode) {
                -100 -> "ERROR_CODE_DISCONNECTED"
                -6 -> "ERROR_CODE_NOT_SUPPORTED"
                -4 -> "ERROR_CODE_PERMISSION_DENIED"
                -3 -> "ERROR_CODE_BAD_VALUE"
                -2 -> "ERROR_CODE_INVALID_STATE"
                7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
                7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
                -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
                -109 -> "ERROR_CODE_END_OF_PLAYLIST"
                -108 -> "ERROR_CODE_SETUP_REQUIRED"
                -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
                -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
                -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
                -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
                -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
                -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
                1000 -> "ERROR_CODE_UNSPECIFIED"
                1001 -> "ERROR_CODE_REMOTE_ERROR"
                1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
                1003 -> "ERROR_CODE_TIMEOUT"
                1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
                2000 -> "ERROR_CODE_IO_UNSPECIFIED"
                2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
                2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
                2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
                2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
                2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
                2006 -> "ERROR_CODE_IO_NO_PERMISSION"
                2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
                2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
                3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
                3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
                3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
                3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
                4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
                4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
                4003 -> "ERROR_CODE_DECODING_FAILED"
                4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
                4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
                4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
                5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
                5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
                5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
                5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
                6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
                6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
                6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
                6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
                6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
                6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
                6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
                6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
                6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
                else -> if (e.errorCode >= 1000000) "custom error code" else "invalid error code"
            }.removePrefix("ERROR_CODE_")
            else -> "TIMEOUT"
        }
        showStatus(getString(R.string.yayin_acilamadi, reason))
        showControls(true)
    }

    /**
     * If playback has failed, the controls come back and stay pinned. When the panel is still open
     * underneath, focus moves to its category button so D-pad focus stays inside the panel.
     */
    fun hideMenu() {
        menu.isVisible = false
        updateBackState()
        if (hasError) showControls(true)
        if (panel.isVisible) panelCategory.requestFocus()
    }

    fun hidePanel() {
        panel.isVisible = false
        // The soft keyboard is hidden through an insets controller tied to the search field,
        // because the panel may be closed while that field still has input focus.
        WindowInsetsControllerCompat(window, panelSearch).hide(WindowInsetsCompat.Type.ime())
        updateBackState()
    }

    /**
     * For live items with groups available, a query of at least 2 characters searches every
     * channel, ignores the chosen category and keeps the first 500 matches. A shorter query, such
     * as "a", falls back to the category filter, or to all channels when no category is selected.
     * Otherwise the list is simply NowPlaying.items.
     */
    fun refreshPanelList() {
        val groups = NowPlaying.listener
        val query = panelSearch.text.toString().trim()
        val groupId = selectedGroupId
        var list: List<Channel>
        if (isLive && groups != null) {
            @Suppress("UNCHECKED_CAST")
            list = groups.yayinlar as List<Channel>
            if (query.length >= 2) {
                // Arama sonuclari en fazla 500 kayit.
                val predicate = FilterPredicate(query, 2)
                list = list.asSequence().filter { predicate.invoke(it) == true }.take(500).toList()
            } else if (groupId != null) {
                list = list.filter { it.categoryId == groupId }
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            list = NowPlaying.items as List<Channel>
        }
        // The label falls back to the "tumu" string when no category is selected or the selected
        // id is not among the categories.
        @Suppress("UNCHECKED_CAST")
        panelCategory.text = (groups?.favorites as List<NamedEntry>?)?.firstOrNull { it.id == groupId }?.name
            ?: getString(R.string.tumu)
        // List equality compares element by element. An identical list with the same selected
        // channel skips notifyDataSetChanged, so scroll and focus are kept.
        if (list == channelAdapter.items && channelAdapter.selectedId == currentChannel().id) return
        channelAdapter.selectedId = currentChannel().id
        channelAdapter.items = list
        channelAdapter.isFilm = false
        channelAdapter.notifyDataSetChanged()
    }

    /**
     * Builds a label joined with " · ": display language, then a separate label if it differs from
     * that language, then codec, then channel layout. A value other than "und" in d is turned into
     * a language name in the current UI locale. "audio/mp4a-latm" becomes "MP4A-LATM". J values 1,
     * 2, 6 and 8 give Mono, Stereo, 5.1 and 7.1. With neither a language nor a label, the "parca"
     * string with the number is used instead.
     */
    fun trackLabel(track: ChannelRef, number: Int): String {
        val format = track.channel.getTrackFormat(track.index)
        val language = format.language?.takeIf { it != "und" }?.let {
            Locale.forLanguageTag(it).getDisplayLanguage(resources.configuration.locales[0])
        }
        val channels = when (format.channelCount) {
            1 -> "Mono"
            2 -> "Stereo"
            6 -> "5.1"
            8 -> "7.1"
            else -> null
        }
        val codec = format.sampleMimeType?.takeIf { it.startsWith("audio/") }?.substringAfterLast('/')?.uppercase(Locale.ROOT)
        val label = format.label
        var name = listOfNotNull(language, if (label != null && label != language) label else null)
            .joinToString(" \u00b7 ")
        if (name.isEmpty()) name = getString(R.string.parca, number)
        return listOfNotNull(name, codec, channels).joinToString(" \u00b7 ")
    }

    /**
     * Keeps the groups whose b.c equals type. Within each group it adds a ChannelRef for every
     * index below group.a for which group.a(index) is true. The result is empty when there is no
     * player.
     */
    fun trackList(type: Int): ArrayList<ChannelRef> {
        val groups: List<Tracks.Group> = player?.currentTracks?.groups ?: emptyList()
        val result = ArrayList<ChannelRef>()
        for (group in groups.filter { it.type == type }) {
            result.addAll((0 until group.length).filter { group.isTrackSupported(it) }.map { ChannelRef(group, it) })
        }
        return result
    }

    /**
     * Does nothing while the duration is unset. The target is clamped to between 0 and the
     * duration, so with the position at 5 s, a delta of -10000 seeks to 0.
     */
    fun seekBy(deltaMs: Long) {
        val player = player ?: return
        if (player.duration == TIME_UNSET) return
        val target = (player.currentPosition + deltaMs).coerceIn(0, player.duration)
        player.seekTo(target)
        showControls(false)
        updatePlayUi()
    }

    /**
     * The controls are hidden first so they do not sit over the menu. A selected value below 0
     * means nothing is marked; the list then scrolls to the first row. Focus is requested through
     * post so it runs after the new adapter has laid out its rows.
     */
    fun showMenu(titleRes: Int, items: Array<String>, selected: Int, isQuality: Boolean, onSelect: (Int) -> Any?) {
        hideControls()
        findViewById<TextView>(R.id.menu_baslik).setText(titleRes)
        menuList.adapter = SelectionAdapter(items.toList(), selected, ResultCallback(isQuality, this, onSelect))
        menu.isVisible = true
        updateBackState()
        val pos = if (selected >= 0) selected else 0
        (menuList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
        menuList.post(FocusRequester(this, pos, 1))
    }

    fun showQualityMenu() {
        // Cellular and Wi-Fi have separate stored qualities, and the title and current selection
        // follow whichever network is in use. A stored value missing from the presets gives -1, so
        // no row is marked.
        val cellular = QualityUtils.isOnCellular(this)
        val heightSteps = QualityUtils.resolutionPresets
        showMenu(
            titleRes = if (cellular) R.string.mobil_kalitesi else R.string.wifi_kalitesi,
            items = heightSteps.map { QualityUtils.qualityLabel(this, it) }.toTypedArray(),
            selected = heightSteps.indexOf(QualityUtils.loadQuality(this, cellular)),
            isQuality = false,
            onSelect = QualityChangeHandler(this, cellular))
    }

    /**
     * The play icon is refreshed on every call. The bar and time labels stop updating while the
     * user drags or the duration is unknown, so a drag is not overwritten. Progress is kept in
     * whole seconds, so keyProgressIncrement of 10 moves the bar by 10 s per key step.
     */
    fun updatePlayUi() {
        val p = player ?: return
        playButton.setImageResource(if (p.playWhenReady) R.drawable.ic_duraklat else R.drawable.ic_oynat)
        if (p.duration == TIME_UNSET || isSeeking) return
        seekBar.max = (p.duration / 1000).toInt()
        seekBar.keyProgressIncrement = 10
        seekBar.progress = (p.currentPosition / 1000).toInt()
        seekBar.secondaryProgress = (p.bufferedPosition / 1000).toInt()
        elapsedText.text = DateUtils.formatElapsedTime(p.currentPosition / 1000)
        totalText.text = DateUtils.formatElapsedTime(p.duration / 1000)
    }

    /**
     * Reads the quality for the current network, where 0 is passed on as Int.MAX_VALUE. It also
     * reads the preferred audio language. For subtitles, an empty value gives no preferred
     * language, "-" gives none and sets the flag for type 3, and any other value is passed through
     * as the preferred language.
     */
    fun applySubtitleAndAudio() {
        val player = player ?: return
        val prefs = getSharedPreferences("ayar", MODE_PRIVATE)
        val maxHeight = QualityUtils.loadQuality(this, QualityUtils.isOnCellular(this))
        val subPref = prefs.getString("altyazi", "") ?: ""
        val trackSel = player.trackSelectionParameters
        val builder = trackSel.buildUpon()
        builder.clearVideoSizeConstraints()
        builder.setMaxVideoSize(Int.MAX_VALUE, if (maxHeight == 0) Int.MAX_VALUE else maxHeight)
        builder.setPreferredAudioLanguage(prefs.getString("ses_dili", null))
        builder.setPreferredTextLanguage(if (subPref.isNotEmpty() && subPref != "-") subPref else null)
        // 3 = altyazi izleri; "-" altyaziyi kapatir
        builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, subPref == "-")
        player.trackSelectionParameters = builder.build()
    }

    /**
     * The argument is used only as the delay before retryAction runs. onStart passes 0 and
     * switchChannel passes 350. Because every pending callback is removed further down, repeated
     * channel steps within that time cancel the earlier start.
     */
    fun startPlayback(positionMs: Long) {
        var channel = currentChannel()
        sortedStreams = if (isLive) {
            val groups = NowPlaying.listener
            val cache = QualityUtils.cachedValue
            // The cache is used only when it was built for this exact groups object (identity
            // check). A reloaded list leaves sortedStreams empty until the cache is rebuilt.
            if (cache != null && cache.first === groups) {
                @Suppress("UNCHECKED_CAST")
                val byKey = cache.second as LinkedHashMap<String, List<Channel>>
                @Suppress("UNCHECKED_CAST")
                val keys = cache.third as LinkedHashMap<String, String>
                (byKey[QualityUtils.dedupKey(channel, keys)] ?: emptyList()).sortedWith(SortComparator(6))
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        val override = overrideChannel
        if (override == null) {
            if (isLive) {
                channel = QualityUtils.selectByQuality(channel, sortedStreams,
                    QualityUtils.loadQuality(this, QualityUtils.isOnCellular(this)))
            }
        } else {
            channel = override
        }
        playingChannel = channel
        indicatorText.isVisible = false
        applySubtitleAndAudio()
        showQuality("")
        // This removes every pending task, including hide timers, ticks and digit input. It must
        // come before the posts at the end of this method, or they would be removed too.
        handler.removeCallbacksAndMessages(null)
        player?.stop()
        player?.clearMediaItems()
        // Builds the ordered candidates. A direct URL ending in .m3u8 is used once with the flag
        // set. A live direct URL is used twice, without and with the flag. Without a URL, the
        // provider's server is combined with the encoded user, password and id, for example
        // "<server>/live/<user>/<pass>/42.ts" and then .m3u8. For live items, NowPlaying.pending
        // puts the flagged entry first. With no provider the list is empty.
        streams = if (channel.url.isNotEmpty()) {
            val direct = channel.url
            val hlsOnly = direct.endsWith(".m3u8", ignoreCase = true)
            when {
                hlsOnly -> listOf(StreamEntry(direct, true))
                NowPlaying.category == ContentType.CANLI -> {
                    val pairWithTs = StreamEntry(
                        direct,
                        false
                    ) to StreamEntry(direct, true)
                    if (NowPlaying.pending) listOf(pairWithTs.second,
                        pairWithTs.first) else listOf(pairWithTs.first, pairWithTs.second)
                }
                else -> listOf(StreamEntry(direct, false))
            }
        } else {
            val profile = NowPlaying.provider
            if (profile != null) {
                val dns = profile.server
                val path = "/" +
                        Uri.encode(profile.username) + "/" +
                        Uri.encode(profile.password) + "/" +
                        Uri.encode(channel.id)
                // An empty extension defaults to mp4. Movies and series set the flag only for the
                // extension m3u8.
                val ext = channel.extension.ifEmpty { "mp4" }
                // Kategori sirasi: canli, film, dizi
                when (NowPlaying.category.ordinal) {
                    0 -> {
                        val tls = StreamEntry("$dns/live$path.ts", false) to
                                StreamEntry("$dns/live$path.m3u8", true)
                        if (NowPlaying.pending) listOf(
                            tls.second,
                            tls.first
                        ) else listOf(tls.first, tls.second)
                    }
                    1 -> listOf(
                        StreamEntry(
                            "$dns/movie$path.$ext",
                            ext.equals("m3u8")
                        )
                    )
                    2 -> listOf(
                        StreamEntry(
                            "$dns/series$path.$ext",
                            ext.equals("m3u8")
                        )
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                emptyList()
            }
        }
        // Retry state is reset for the new channel only after streams is built, so handleError
        // sees the new candidate list.
        streamIndex = 0
        retryCount = 0
        isReady = false
        hasError = false
        // Unnamed items get the "bolum_no" string with a 1-based index, so index 0 shows episode
        // 1.
        titleText.text = channel.name.ifEmpty { getString(R.string.bolum_no, NowPlaying.index + 1) }
        @Suppress("UNCHECKED_CAST")
        val groupName = (NowPlaying.listener?.favorites as List<NamedEntry>?)?.firstOrNull { it.id == channel.categoryId }?.name
        subtitleText.text = if (isLive) {
            listOfNotNull((NowPlaying.index + 1).toString(), groupName).joinToString(" \u00b7 ")
        } else {
            NowPlaying.current?.name.orEmpty()
        }
        subtitleText.isVisible = subtitleText.text.isNotEmpty()
        updateFavoriteIcon()
        showStatus(if (isLive) getString(R.string.aciliyor) else null)

        if (!isLive) {
            val profile = NowPlaying.provider
            // A stored position is used only if nothing is set yet. needsReset is cleared as soon
            // as a record exists, even when the record is not used. Resume happens only when
            // isWatched() is true and no reset was requested.
            if (profile != null && resumePosition == TIME_UNSET) {
                val p = PlaybackStateStore.getPosition(this, profile.id, NowPlaying.category,
                    currentChannel().id)
                if (p != null) {
                    val wantsReset = NowPlaying.needsReset
                    NowPlaying.needsReset = false
                    if (!wantsReset && p.canResume()) {
                        resumePosition = p.position
                        Toast.makeText(this, getString(R.string.kaldigi_yer, DateUtils.formatElapsedTime(resumePosition / 1000)), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            handler.post(immediateTickTask)
            handler.postDelayed(periodicTickTask, 15000)
        }

        showControls(false)
        // Controls are shown without pinning. The auto-hide is not scheduled yet because isReady
        // was just set to false.
        handler.postDelayed(retryAction, positionMs)
    }

    /**
     * Starts over from the first candidate immediately. The pending retry is removed first so two
     * attempts cannot be queued.
     */
    fun resumeFromError() {
        hasError = false
        streamIndex = 0
        retryCount = 0
        showControls(true)
        showStatus(getString(R.string.aciliyor))
        handler.removeCallbacks(retryAction)
        handler.post(retryAction)
    }

    // Panel veya menu acikken tuslar varsayilan sekilde islenir.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning early here keeps normal focus navigation for lists and menus, and protects the
        // views that are unbound when items is empty.
        if (NowPlaying.items.isEmpty() || panel.isVisible || menu.isVisible) {
            return super.dispatchKeyEvent(event)
        }
        val isCenter = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event.keyCode == KeyEvent.KEYCODE_ENTER ||
                event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
        // Kontroller odaktaysa Geri once onlari kapatir.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed on both the down and the up event, but the controls close only on
            // the up event, so the paired down cannot reach the default handler and close the
            // screen.
            if (controls.isVisible && isReady && !hasError && controls.hasFocus()) {
                if (event.action == KeyEvent.ACTION_UP) hideControls()
                return true
            }
        }
        // On-demand: Left, Right, Rewind and Fast-forward seek. Center, Up, Down and Menu toggle
        // or reveal the controls. Every other key goes to the default handling.
        if (!isLive) {
            val seekDirection = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_MEDIA_REWIND -> -1
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> 1
                else -> 0
            }
            val isNavKey = event.keyCode == KeyEvent.KEYCODE_DPAD_UP ||
                    event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                    event.keyCode == KeyEvent.KEYCODE_MENU
            val vis = controls.isVisible
            val controlsHasFocus = vis && controls.hasFocus()

            if (!isCenter && seekDirection == 0 && !isNavKey) return super.dispatchKeyEvent(event)

            // While the controls have focus, keys move focus as usual and only restart the
            // auto-hide timer.
            if (controlsHasFocus) {
                showControls(false)
                return super.dispatchKeyEvent(event)
            }

            if (event.action == KeyEvent.ACTION_DOWN) {
                // Seeking runs on every down event, repeats included, so holding the key scrubs in
                // 10 s steps.
                if (seekDirection != 0) {
                    seekBy(seekDirection * 10000L)
                    return true
                }
                if (event.repeatCount == 0) {
                    if (isCenter) {
                        val p = player
                        if (p != null) {
                            if (hasError) {
                                resumeFromError()
                            } else {
                                p.playWhenReady = !p.playWhenReady
                                showControls(false)
                            }
                        }
                    } else {
                        showControls(false)
                    }
                    // Focus moves to the play button so the next D-pad keys navigate inside the
                    // controls.
                    playButton.requestFocus()
                    return true
                }
            }
            // Up events and repeated non-seek downs are consumed so they never reach the default
            // handler.
            return true
        } else {
            // Live: Up, Page Up and Channel Up step forward by one, and the matching Down keys
            // step back by one.
            val channelStep = when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_PAGE_UP,
                KeyEvent.KEYCODE_CHANNEL_UP -> 1
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_PAGE_DOWN,
                KeyEvent.KEYCODE_CHANNEL_DOWN -> -1
                else -> 0
            }
            val id = when (event.keyCode) {
                in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> event.keyCode - KeyEvent.KEYCODE_0
                in KeyEvent.KEYCODE_NUMPAD_0..KeyEvent.KEYCODE_NUMPAD_9 -> event.keyCode - KeyEvent.KEYCODE_NUMPAD_0
                else -> -1
            }
            if (id >= 0) {
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    // Up to 5 digits are collected and any further digits are dropped. Pressing 1,
                    // 2 and 3 shows "123", and the hide timer restarts after each press.
                    if (channelNumberInput.length < 5) channelNumberInput += id
                    handler.removeCallbacks(numberHideAction)
                    showIndicator(channelNumberInput, R.drawable.ic_tv)
                    handler.postDelayed(numberHideAction, 1500)
                    return true
                }
            } else {
                val isOtherKey = event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
                        event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        event.keyCode == KeyEvent.KEYCODE_MENU
                if (channelStep == 0 && !isCenter && !isOtherKey) return super.dispatchKeyEvent(event)
                // Left, Right, Center and Menu are left to normal focus handling while the
                // controls have focus. Channel keys still switch channels.
                if (channelStep == 0 && controls.isVisible && controls.hasFocus()) {
                    showControls(hasError)
                    return super.dispatchKeyEvent(event)
                }
                // Channel steps run on repeats as well, so holding the key walks through channels.
                // Each step cancels the previous pending start.
                if (event.action == KeyEvent.ACTION_DOWN && (channelStep != 0 || event.repeatCount == 0)) {
                    if (channelStep != 0) {
                        switchChannel(channelStep)
                        return true
                    }
                    if (hasError && isCenter) {
                        resumeFromError()
                        return true
                    }
                    // In the error state the controls open pinned. Focus goes to the first button
                    // so the list is one press away.
                    showControls(hasError)
                    firstButton.requestFocus()
                    return true
                }
            }
            return true
        }
    }

    /**
     * If there is nothing to play, the activity finishes before any view is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        if (NowPlaying.items.isEmpty()) { finish(); return }
        Log.setLogLevel(Log.LOG_LEVEL_OFF)
        setContentView(R.layout.activity_oynatici)

        // Bars hidden this way reappear only briefly on swipe. onWindowFocusChanged hides them
        // again.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }

        playerView = findViewById(R.id.gorunum)
        controls = findViewById(R.id.kontrol)
        titleText = findViewById(R.id.baslik)
        subtitleText = findViewById(R.id.alt_baslik)
        streamText = findViewById(R.id.akis_metni)
        statusText = findViewById(R.id.durum)
        qualityText = findViewById(R.id.kalite_metni)
        indicatorText = findViewById(R.id.gosterge)
        firstButton = findViewById(R.id.dugme_liste)
        favoriteButton = findViewById(R.id.dugme_favori)
        playButton = findViewById(R.id.oynat)
        seekBar = findViewById(R.id.sure_cubugu)
        elapsedText = findViewById(R.id.gecen)
        totalText = findViewById(R.id.toplam)
        panel = findViewById(R.id.panel)
        panelList = findViewById(R.id.panel_liste)
        panelSearch = findViewById(R.id.panel_arama)
        panelCategory = findViewById(R.id.panel_kategori)
        menu = findViewById(R.id.menu)
        menuList = findViewById(R.id.menu_liste)
        menuList.layoutManager = LinearLayoutManager(this)

        ViewHelper.applyInsets(panel)

        val isLive = isLive
        val infoAdapter = channelAdapter

        panelList.layoutManager = LinearLayoutManager(this)
        panelList.adapter = infoAdapter
        // For on-demand content, the episodes button is shown only when there is more than one
        // item.
        firstButton.isVisible = isLive || NowPlaying.items.size > 1
        firstButton.setText(if (isLive) R.string.kanallar else R.string.bolumler)
        val groups = NowPlaying.listener
        findViewById<View>(R.id.panel_ust).isVisible = isLive && groups != null
        // Liste tek bir kategoriden geliyorsa panel o kategoride acilir.
        var firstGroupId: String? = (NowPlaying.items.first() as Channel).categoryId
        if (groups != null && NowPlaying.items.size < groups.yayinlar.size) {
            if (!(NowPlaying.items as List<Channel>).all { it.categoryId == firstGroupId }) firstGroupId = null
        } else {
            firstGroupId = null
        }
        selectedGroupId = firstGroupId

        firstButton.setOnClickListener(PlayerActionListener(this, 2))
        channelAdapter.titleProvider = DispatchLambda(8, groups)
        channelAdapter.infoProvider = PlayerSettingsCallback(this, 3)
        panelCategory.setOnClickListener(PlayerActionListener(this, 3))
        panelSearch.addTextChangedListener(SearchTextWatcher(this, 1))
        for (viewId in intArrayOf(R.id.menu_disi, R.id.menu_kapat)) {
            findViewById<View>(viewId).setOnClickListener(PlayerActionListener(this, 0))
        }
        for (viewId in intArrayOf(R.id.panel_disi, R.id.panel_kapat)) {
            findViewById<View>(viewId).setOnClickListener(PlayerActionListener(this, 1))
        }
        findViewById<View>(R.id.kapat).setOnClickListener(PlayerActionListener(this, 7))
        findViewById<View>(R.id.dugme_goruntu).setOnClickListener(PlayerActionListener(this, 8))
        findViewById<View>(R.id.dugme_ses).setOnClickListener(PlayerActionListener(this, 9))
        findViewById<View>(R.id.dugme_altyazi).setOnClickListener(PlayerActionListener(this, 10))
        findViewById<View>(R.id.dugme_kalite).setOnClickListener(PlayerActionListener(this, 11))
        favoriteButton.setOnClickListener(PlayerActionListener(this, 12))

        // The size is 0.0533 times the chosen scale, and the stored index is capped at the last
        // scale. A stored value of 2 gives 0.0533 × 1.35, about 0.072 of the view height.
        playerView.subtitleView?.setFractionalTextSize(
            SUBTITLE_FRACTION * SUBTITLE_SCALES[
                    getSharedPreferences("ayar", MODE_PRIVATE).getInt("altyazi_boyu", 1)
                        .coerceAtMost(SUBTITLE_SCALES.size - 1)])

        onBackPressedDispatcher.addCallback(this, backCallback)

        // Live shows the previous and next buttons. On-demand shows the film buttons and the time
        // row, and only then gets its play, seek and bar listeners.
        findViewById<View>(R.id.sonraki).isVisible = isLive
        findViewById<View>(R.id.onceki).isVisible = isLive
        findViewById<View>(R.id.film_dugmeleri).isVisible = !isLive
        findViewById<View>(R.id.sure_satiri).isVisible = !isLive
        findViewById<View>(R.id.sonraki).setOnClickListener(PlayerActionListener(this, 13))
        findViewById<View>(R.id.onceki).setOnClickListener(PlayerActionListener(this, 14))
        if (!isLive) {
            playButton.setOnClickListener(PlayerActionListener(this, 4))
            findViewById<View>(R.id.geri_sar).setOnClickListener(PlayerActionListener(this, 5))
            findViewById<View>(R.id.ileri_sar).setOnClickListener(PlayerActionListener(this, 6))
            seekBar.setOnSeekBarChangeListener(PlayerSeekListener(this))
        }

        val gestureController = GestureController(this, playerView, CodecAdapterFactory(this))
        // Quick-scale is turned off so that a double-tap-and-drag is not taken as a pinch zoom.
        gestureController.scaleDetector.isQuickScaleEnabled = false
        playerView.setOnTouchListener(PlayerTouchListener(0, gestureController))
    }

    override fun onStart() {
        super.onStart()
        // With an empty list onCreate has already finished, so no player or callbacks are created.
        if (NowPlaying.items.isEmpty()) return
        EpgManager.listeners.add(epgCallback)

        val httpFactory = DefaultHttpDataSource.Factory()
        // The user agent is "VivoIPTV/" followed by the app's version name.
        httpFactory.setUserAgent("VivoIPTV/" + UpdateManager.getVersionName(this))
        httpFactory.setConnectTimeoutMs(10000)
        httpFactory.setReadTimeoutMs(12000)
        httpFactory.setAllowCrossProtocolRedirects(true)
        val extractorsFactory = DefaultExtractorsFactory()
        synchronized(extractorsFactory) {
            extractorsFactory.setTsExtractorMode(TsExtractor.MODE_SINGLE_PMT)
        }
        val engine = DefaultRenderersFactory(this)
        engine.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
        engine.setEnableDecoderFallback(true)
        val cacheMode = getSharedPreferences("ayar", MODE_PRIVATE).getInt("onbellek", 1)
        // min / max tampon, oynatma icin ve yeniden tamponlamadan sonra gereken tampon (ms)
        val bufferProfile = when (cacheMode) {
            0 -> intArrayOf(15000, 30000, 700, 1500)
            2 -> intArrayOf(60000, 120000, 5000, 8000)
            else -> intArrayOf(30000, 60000, 1500, 3000)
        }
        val playerBuilder = ExoPlayer.Builder(this, engine)
        val mediaSourceFactory = DefaultMediaSourceFactory(httpFactory, extractorsFactory)
        mediaSourceFactory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(if (isLive) 1 else 4))
        playerBuilder.setMediaSourceFactory(mediaSourceFactory)
        val minBufMs = bufferProfile[0]
        val maxBufMs = bufferProfile[1]
        val bfpMs = bufferProfile[2]
        val bareMs = bufferProfile[3]
        // Each check passes a buffer value, the value it is paired with, and both names. The pairs
        // are each playback buffer against 0, the minimum against both playback buffers, and the
        // maximum against the minimum.
        val allocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(allocator)
            .setBufferDurationsMs(minBufMs, maxBufMs, bfpMs, bareMs)
            .setTargetBufferBytes(144179200)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()
        playerBuilder.setLoadControl(loadControl)
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()
        playerBuilder.setAudioAttributes(audioAttributes, true)
        playerBuilder.setHandleAudioBecomingNoisy(true)
        val exoPlayer = playerBuilder.build()
        // The event listener is attached before the player is published to the fields and the
        // view, so no event is missed.
        exoPlayer.addListener(eventListener)
        exoPlayer.playWhenReady = true
        player = exoPlayer
        playerView.player = exoPlayer

        // The session builder sizes its bitmap loader for this display itself.
        sessionHolder = MediaSession.Builder(this, exoPlayer).build()
        // The network callback runs on handler, so it shares the main thread with every other
        // posted action.
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(networkListener, handler)
        startPlayback(0)
    }

    /**
     * Order matters. Posted work stops first, the resume point is taken while the player still
     * exists, savePosition stores it, and then the view, the session and the player are released.
     * The fields are cleared at the end even when no player was present.
     */
    override fun onStop() {
        EpgManager.listeners.remove(epgCallback)
        handler.removeCallbacksAndMessages(null)
        val player = player
        if (player != null) {
            getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkListener)
            // Keeping the position in resumePosition lets the next onStart resume from it without
            // going back to the saved store.
            if (!isLive && isReady) resumePosition = player.currentPosition
            savePosition()
            playerView.player = null
            val sh = sessionHolder
            if (sh != null) {
                // Any exception from releasing the session is ignored, so the player release below
                // still runs.
                try {
                    sh.release()
                } catch (e: Exception) {
                }
            }
            // Releasing the player also releases its surface, so it is not kept after stop.
            player.release()
        }
        // Both are cleared so every method that checks them for null treats the screen as stopped
        // until onStart runs again.
        sessionHolder = null; this.player = null
        activeNetwork = null
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Swiping shows the bars only briefly, and regaining focus, for example after a dialog,
        // hides them again.
        if (hasFocus) WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun updateOverlayInfo() {
        val profile = NowPlaying.provider ?: return
        // The resolved stream is preferred over the list entry. Before the stream is ready, only
        // the cached variant is asked, and the now and next lines are shown one per line, hidden
        // when both are missing.
        val parsedChannel = playingChannel ?: currentChannel()
        val entries = if (isReady) {
            EpgManager.requestEpg(this, profile, parsedChannel)
        } else {
            EpgManager.findCurrentAndNext(profile, parsedChannel)
        }
        val now = entries?.first?.let { EpgManager.formatNowText(this, it) }
        val next = entries?.second?.let { EpgManager.formatNextText(this, it) }
        val lines = listOfNotNull(now, next)
        streamText.text = lines.joinToString("\n")
        streamText.isVisible = lines.isNotEmpty()
    }

    fun hideControls() {
        handler.removeCallbacks(hideControlsAction)
        controls.isVisible = false
    }

    /**
     * Does nothing while the menu or panel is open. The 5-second auto-hide is scheduled only when
     * not pinned and after playback is ready, so the controls stay up while loading.
     */
    fun showControls(keepVisible: Boolean) {
        if (menu.isVisible || panel.isVisible) return
        controls.isVisible = true
        if (isLive) {
            updateOverlayInfo()
        } else {
            updatePlayUi()
        }
        handler.removeCallbacks(hideControlsAction)
        if (!keepVisible && isReady) handler.postDelayed(hideControlsAction, 5000)
    }

    fun showStatus(text: String?) {
        statusText.text = text
        // A null text hides the status line. startPlayback passes null for on-demand items.
        statusText.isVisible = text != null
    }

    fun updateFavoriteIcon() {
        val profile = NowPlaying.provider ?: return
        // The id of NowPlaying.current is used when it is set, and the list entry's id otherwise.
        val isFav = PlaybackStateStore.containsId(this, profile.id, NowPlaying.category,
            (NowPlaying.current ?: currentChannel()).id)
        favoriteButton.setIconResource(if (isFav) R.drawable.ic_yildiz else R.drawable.ic_yildiz_bos)
    }

    fun switchChannel(delta: Int) {
        val size = NowPlaying.items.size
        // The index wraps in both directions. With 10 items, index 0 and delta -1 give ((-1 % 10)
        // + 10) % 10 = 9, and index 9 with delta 1 gives 0.
        NowPlaying.index = ((NowPlaying.index + delta) % size + size) % size
        // The resume point and the forced stream are cleared so the new channel starts fresh.
        resumePosition = TIME_UNSET
        overrideChannel = null
        startPlayback(350)
    }

    companion object {
        @JvmField
        val SUBTITLE_SCALES = floatArrayOf(0.75f, 1.0f, 1.35f, 1.75f)

        private const val SUBTITLE_FRACTION = 0.0533f

        /**
         * Same value as Media3's C.TIME_UNSET (Long.MIN_VALUE + 1). It marks both an unknown
         * duration and the absence of a resume point.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * The index is clamped to the last item, so an index past the end still returns an entry.
         * The list must not be empty; onCreate finishes and onStart returns early in that case.
         */
        @JvmStatic
        fun currentChannel(): Channel =
            NowPlaying.items[minOf(NowPlaying.index, NowPlaying.items.size - 1)] as Channel
    }
}
