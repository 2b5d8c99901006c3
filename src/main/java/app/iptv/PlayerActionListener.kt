/*
 * Handles clicks on player controls, choosing the branch by the actionId fixed at construction and
 * calling into the OynaticiActivity that owns them. Most branches open a choice dialog and give
 * its handler the same list that built the options, so option positions match list indexes. The
 * other branches toggle playback, seek, switch channel or change favorites, then refresh the
 * controls.
 */
package app.iptv

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.media3.common.C
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnerex.iptv.OynaticiActivity
import com.evnerex.iptv.R

/** Oynatıcı düğmelerinin tıklamaları; [actionId] hangi düğme olduğunu seçer. */
class PlayerActionListener(
    val activity: OynaticiActivity,
    val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.hideMenu()
            1 -> activity.hidePanel()
            2 -> { // kanal paneli
                // The panel opens with the search text cleared and no selection before the list is
                // refreshed, so the full list is shown.
                val m = activity.channelAdapter; activity.hideControls()
                activity.panel.visibility = View.VISIBLE; activity.panelSearch.text.clear()
                activity.updateBackState()
                m.selectById(null)
                activity.refreshPanelList()
                // odak oynayan kanala
                @Suppress("UNCHECKED_CAST")
                val position = (m.items as List<Channel>).indexOfFirst { it.id == OynaticiActivity.currentChannel().id }.coerceAtLeast(0)
                (activity.panelList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, activity.panelList.height / 3)
                activity.panelList.post(FocusRequester(activity, position, 0))
            }
            3 -> { // kategori
                // With no listener set, the click does nothing.
                val favs = NowPlaying.listener ?: return
                // Only categories with a positive count are offered; a missing count counts as 0.
                @Suppress("UNCHECKED_CAST")
                val liste = (favs.favorites as List<NamedEntry>).filter { ((favs.countsByName[it.id] as Int?) ?: 0) > 0 }
                val tum = listOf(activity.getString(R.string.tumu))
                // The dialog index gets +1 because "all" sits at position 0, so no match (-1)
                // selects "all".
                val seciliKategori = liste.indexOfFirst { it.id == activity.selectedGroupId }
                activity.showMenu(R.string.kategori, (tum + liste.map { it.name }).toTypedArray(),
                    seciliKategori + 1, false, TrackSelectListener(activity, ArrayList(liste), 1))
            }
            // needsRestart takes precedence. Otherwise i is called with false when v() is true and
            // with true when it is not.
            4 -> if (activity.player != null) {
                if (activity.hasError)
                    activity.resumeFromError()
                else if (activity.player!!.playWhenReady) {
                    activity.player!!.playWhenReady = false; activity.showControls(false)
                } else {
                    activity.player!!.playWhenReady = (
                        true
                    ); activity.showControls(false)
                }
            }

            // Seeks are in milliseconds, so this is ten seconds back.
            5 -> activity.seekBy(-10000L)
            6 -> activity.seekBy(10000L)
            7 -> activity.finish()
            // The initial choice is the saved "goruntu" value, which defaults to 0 (the first
            // option).
            8 -> { // görüntü: sığdır / doldur / ger / 16:9 / 4:3
                activity.showMenu(
                    R.string.goruntu, arrayOf(
                        activity.getString(R.string.goruntu_sigdir),
                        activity.getString(R.string.goruntu_doldur),
                        activity.getString(R.string.goruntu_ger),
                        "16:9", "4:3",
                    ), activity.getSharedPreferences("ayar", Context.MODE_PRIVATE)
                        .getInt("goruntu", 0), true, PlayerSettingsCallback(activity, 4)
                )
            }

            9 -> { // ses izi
                // The preselected item is the first track whose flag in channel.e at its index is
                // set; if there is none, it is -1.
                val p = activity.trackList(C.TRACK_TYPE_AUDIO)
                if (p.isEmpty()) {
                    Toast.makeText(activity, R.string.ses_yok, Toast.LENGTH_LONG).show()
                } else {
                    activity.showMenu(
                        R.string.ses, p.mapIndexed { i, track -> activity.trackLabel(track, i + 1) }.toTypedArray(),
                        p.indexOfFirst { it.channel.isTrackSelected(it.index) }, false,
                        TrackSelectListener(activity, p, 0)
                    )
                }
            }

            10 -> { // altyazı: kapalı + altyazı izleri + altyazı boyu
                val p = activity.trackList(C.TRACK_TYPE_TEXT)
                val altyaziBoyu = activity.getString(R.string.altyazi_boyu)
                // "Off" or "none" is at 0, tracks are at 1..n and the size option is at n+1. With
                // no selected track, the +1 offset selects item 0.
                val secenekler = (
                    listOf(activity.getString(if (p.isEmpty()) R.string.altyazi_yok else R.string.kapali)) +
                            p.mapIndexed { i, track -> activity.trackLabel(track, i + 1) } +
                            altyaziBoyu
                ).toTypedArray()
                activity.showMenu(
                    R.string.altyazi, secenekler,
                    p.indexOfFirst { it.channel.isTrackSelected(it.index) } + 1, false,
                    UpdateCallback(activity, secenekler, p, 1)
                )
            }

            11 -> // kalite: birden çok kalite varsa liste ve kalite sınırı
                if (activity.sortedStreams.size >= 2) {
                    val kaliteSiniri = activity.getString(
                        R.string.kalite_siniri,
                        QualityUtils.qualityLabel(
                            activity,
                            QualityUtils.loadQuality(activity, QualityUtils.isOnCellular(activity))
                        )
                    )
                    activity.showMenu(
                        R.string.kalite,
                        (activity.sortedStreams.map { it.name } + kaliteSiniri).toTypedArray(),
                        activity.sortedStreams.indexOfFirst { it.id == activity.playingChannel?.id }, false,
                        PlayerSettingsCallback(activity, 2)
                    )
                } else activity.showQualityMenu()

            // addEntry returns true when the entry was added and false when it was removed, and
            // that choice picks the toast text.
            12 -> if (NowPlaying.provider != null) { // oynayanı favorilere ekle ya da çıkar
                val provider = NowPlaying.provider!!
                val current = NowPlaying.current ?: OynaticiActivity.currentChannel()
                val ekledi = PlaybackStateStore.addEntry(activity, provider.id, NowPlaying.category, current)
                Toast.makeText(
                    activity,
                    activity.getString(
                        if (ekledi) R.string.favori_eklendi else R.string.favori_silindi,
                        current.name
                    ), Toast.LENGTH_SHORT
                ).show()
                activity.updateFavoriteIcon(); activity.showControls(false)
            }

            // 13 moves one channel forward, and every other unlisted id moves one channel back.
            13 -> activity.switchChannel(1)
            else -> activity.switchChannel(-1)
        }
    }
}
