/*
 * Episode list of one series. The intent carries the profile id ("profil") and the series id,
 * name and logo ("dizi", "ad", "logo"). loadEpisodes asks the provider for the series on
 * PlaylistCache's pool through TaskDispatcher case 2, whose result reaches EpisodeCallback kind 1
 * on the main thread; it fills episodeAdapter with a header row per season and one row per
 * episode, or shows a message with the retry button (dene). A tapped episode goes to
 * EpisodeCallback kind 0, which opens it in the player.
 */
package com.evnerex.iptv;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iptv.ContentAdapter2;
import app.iptv.DispatchLambda;
import app.iptv.EpisodeCallback;
import app.iptv.PlaylistCache;
import app.iptv.Profile;
import app.iptv.ProfileStore;
import app.iptv.TaskDispatcher;
import app.iptv.UpdateManager;
import app.iptv.ViewClickHandler;

import ui.ViewInsets;

public final class BolumlerActivity extends AppCompatActivity {
    public Profile profile;
    // Progress view, hidden (INVISIBLE) by EpisodeCallback once a result arrives.
    public View cubuk;
    // Loading text, replaced by the error message or hidden once episodes arrive.
    public TextView bilgi;
    // Retry button, shown only after a failed or empty load.
    public View dene;
    // Episode mode of ContentAdapter2: rows come from EpisodeCallback kind 1, the playback
    // progress of each episode from DispatchLambda kind 3, taps go to EpisodeCallback kind 0.
    public final ContentAdapter2 episodeAdapter = new ContentAdapter2(new DispatchLambda(3, this), new EpisodeCallback(0, this));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String profileId = getIntent().getStringExtra("profil");
        // A missing extra or an unknown profile id finishes the activity before setContentView.
        Profile found = profileId != null ? ProfileStore.instance.findProfile(this, profileId) : null;
        if (found == null) {
            finish();
            return;
        }
        profile = found;
        setContentView(R.layout.activity_bolumler);
        ViewInsets.apply(findViewById(R.id.kok));
        String seriesId = getIntent().getStringExtra("dizi");
        if (seriesId == null) {
            seriesId = "";
        }
        ((TextView) findViewById(R.id.baslik)).setText(getIntent().getStringExtra("ad"));
        cubuk = findViewById(R.id.cubuk);
        bilgi = (TextView) findViewById(R.id.bilgi);
        dene = findViewById(R.id.dene);
        dene.setOnClickListener(new ViewClickHandler(this, seriesId, 1));
        RecyclerView list = (RecyclerView) findViewById(R.id.liste);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(episodeAdapter);
        loadEpisodes(seriesId);
    }

    /**
     * Shows the progress view and loading text, hides the retry button and fetches the seasons of
     * the series again. The request goes out with the same user agent as the catalogue loads.
     */
    public final void loadEpisodes(String seriesId) {
        cubuk.setVisibility(View.VISIBLE);
        bilgi.setVisibility(View.VISIBLE);
        bilgi.setText(R.string.yukleniyor);
        dene.setVisibility(View.GONE);
        String userAgent = "ExampleTV/" + UpdateManager.getVersionName(this);
        PlaylistCache.executor.execute(new TaskDispatcher(profile, seriesId, userAgent, new EpisodeCallback(1, this), 2));
    }
}
