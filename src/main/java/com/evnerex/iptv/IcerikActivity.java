/*
 * Shows one profile's live channels, films and series in three tabs, with a category sidebar, a
 * channel list or grid, and a search results list. onCreate looks up the profile from the "profil"
 * intent extra, wires the views, restores the saved tab, category and open state, then calls
 * loadContent. loadContent asks PlaylistCache for the tab's data. refreshCategories rebuilds the
 * sidebar rows, then always calls refreshList, which filters and sorts the current content into
 * the channel adapter and ends in updateViews. Search tasks and sorts of large lists run on one
 * background thread; searchVersion and the cachedKey/pendingKey pair record which request is
 * current.
 */
package com.evnerex.iptv;

import kotlin.text.StringsKt;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import app.iptv.SortComparator;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import app.iptv.BrowserBackCallback;
import kotlin.NoWhenBranchMatchedException;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.iptv.PlaybackProgress;
import app.iptv.PlaybackStateStore;
import app.iptv.NowPlaying;
import app.iptv.QualityUtils;
import app.iptv.ChannelGroups;
import app.iptv.ContentActionHandler;
import app.iptv.ContentLoadHandler;
import app.iptv.SwitchTask;
import app.iptv.ResultCallback2;
import app.iptv.ActivityActionRunnable;
import app.iptv.PlaylistCache;
import app.iptv.OpenPlayerTask;
import app.iptv.NamedEntry;
import app.iptv.Profile;
import app.iptv.ContentClickListener;
import app.iptv.SectionMapper;
import app.iptv.ProfileStore;
import app.iptv.ProfileSelection;
import app.iptv.HeaderItem;
import app.iptv.ContentTask;
import app.iptv.BroadcastItem;
import app.iptv.ContentAdapter;
import app.iptv.SearchTextWatcher;
import app.iptv.SettingItem;
import app.iptv.PrefsCallback;
import app.iptv.ListRow;
import app.iptv.ListRow2;
import app.iptv.CategoryAdapter;
import app.iptv.SortMode;
import app.iptv.ContentType;
import app.iptv.Channel;
import app.iptv.ChannelListAdapter;
import app.iptv.TaskDispatcher;
import app.iptv.EpgManager;

import kotlin.Unit;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;



import ui.ViewHelper;

public final class IcerikActivity extends AppCompatActivity {
    /**
     * Placeholders read by the screen's callback classes; nothing in the screen depends on them.
     */
    public static int CLASS_TAG;
    public static int dialogId;
    public static int searchGeneration;

    /**
     * Set only in onCreate after a successful lookup; every method that reads profile.id or
     * profile.name relies on onCreate not having finished early.
     */
    public Profile profile;
    public TabLayout tabLayout;
    public TextView titleText;
    public View backButton;
    public View iconView;
    public View searchBox;
    public EditText searchInput;
    public RecyclerView categoryList;
    public RecyclerView channelList;
    public TextView infoText;
    public View progressBar;
    public GridLayoutManager gridManager;
    public RecyclerView resultList;
    public View bodyView;
    public View channelColumn;
    public MaterialButton sortButton;
    /**
     * Selection (content, category, sort mode) that the items list was built for; refreshList
     * shows items only while its own key equals this.
     */
    public ProfileSelection cachedKey;
    /**
     * Selection whose background task has already been submitted, so repeated refreshList calls
     * for the same large list queue it only once.
     */
    public ProfileSelection pendingKey;
    /**
     * Raised for each search and for each non-search refresh, so every SwitchTask gets a number
     * higher than any earlier task's.
     */
    public int searchVersion;
    /**
     * Read from a boolean resource; when true, the category list and channel column show side by
     * side and categoryOpen no longer switches between them.
     */
    public boolean wideLayout;
    /**
     * Null while a non-forced load runs; refreshList then shows the loading text, and
     * refreshCategories builds no rows.
     */
    public ChannelGroups content;
    /**
     * Null means all channels; "*favori", "*yeni" and "*son" select favorites, new additions and
     * recently watched; any other value is a category id.
     */
    public String selectedCategory;
    /**
     * On a narrow layout, true replaces the category list with the channel column and shows the
     * back button.
     */
    public boolean categoryOpen;
    public boolean searchActive;
    /**
     * String resource that, when set, takes priority over every other info message in refreshList;
     * each load clears it.
     */
    public Integer statusResId;
    public final CategoryAdapter categoryAdapter = new CategoryAdapter(new ContentActionHandler(this, 2), new ContentActionHandler(this, 3), new ContentActionHandler(this, 4));
    public final ChannelListAdapter channelAdapter = new ChannelListAdapter(new ContentActionHandler(this, 5));
    public final ContentAdapter resultAdapter = new ContentAdapter(new ContentLoadHandler(this, 0), new ContentLoadHandler(this, 1), new ContentLoadHandler(this, 2), new ContentLoadHandler(this, 3));
    /**
     * A single thread runs search and sort tasks one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public List items = Collections.emptyList();
    /**
     * These two maps are copied before each search, so the search task works on the entries
     * present when the search started.
     */
    public final HashMap contentByType = new HashMap<>();
    public final HashMap sectionCache = new HashMap<>();
    /**
     * Any callbacks posted here are dropped in onDestroy.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Carries refreshRunnable, posted in onStart and removed in onStop.
     */
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    public ContentType mediaType = ContentType.CANLI;
    /**
     * Declared as Object but read as a Map from category id to display title when the screen shows
     * the current category's title.
     */
    public Object categoryNames = Collections.emptyMap();
    public final ContentActionHandler refreshListener = new ContentActionHandler(this, 6);
    public final ContentTask refreshRunnable = new ContentTask(this, 0);
    public final BrowserBackCallback backCallback = new BrowserBackCallback(this);

    /**
     * Returns a value from 0 to 1 for the watched-progress display. Live channels and items with
     * no saved position give 0. A position of 30 in a duration of 100 gives 0.3, and a position of
     * 1 gives 0.01, raised to 0.02.
     */
    public final float watchProgress(Channel kanal) {
        ContentType type = this.mediaType;
        if (type != ContentType.CANLI) {
            PlaybackProgress konum = PlaybackStateStore.getPosition(this, profile.id, type, kanal.id);
            if (konum != null) {
                long position = konum.position;
                long duration = konum.duration;
                // A duration of 0 or less gives 0, which the floor below turns into 0.02. A
                // position past the end, such as 120 of 100, gives 1.2 and is then capped to 1 by
                // the next check.
                float ratio = duration > 0L ? Math.max((float) position / duration, 0.0F) : 0.0F;
                // Nearly finished items count as fully watched
                if (ratio >= 0.92F) {
                    return 1.0F;
                }
                // Items that have been started but are barely watched still get a minimum of 0.02.
                return Math.max(ratio, 0.02F);
            }
        }
        return 0.0F;
    }

    /**
     * Reads the sort mode saved per tab under keys such as "sira_FILM". It uses SUNUCU when
     * nothing is saved, when the saved name matches no constant, when content is not loaded yet,
     * or when the loaded content does not list the saved mode among its filters.
     */
    public final SortMode currentSortMode() {
        SharedPreferences sharedPreferences = getSharedPreferences("ayar", 0);
        String key = "sira_" + mediaType.name();
        SortMode saved = null;
        String string = sharedPreferences.getString(key, null);
        for (SortMode sortMode : SortMode.values()) {
            if (Objects.equals(sortMode.name(), string)) {
                saved = sortMode;
                break;
            }
        }
        SortMode fallback = SortMode.SUNUCU;
        if (saved == null) {
            saved = fallback;
        }
        ChannelGroups channelGroups = this.content;
        if (channelGroups != null) {
            ArrayList filters = channelGroups.filters;
            if (filters != null && filters.contains(saved)) {
                return saved;
            }
        }
        return fallback;
    }

    /**
     * Maps a sort mode to its label by ordinal, so the cases must follow SortMode's declaration
     * order. An ordinal outside 0 to 5 throws.
     */
    public final String sortLabel(SortMode sortMode) {
        int resId;
        switch (sortMode.ordinal()) {
            case 0:
                resId = R.string.sira_sunucu;
                break;
            case 1:
                resId = R.string.sira_az;
                break;
            case 2:
                resId = R.string.sira_za;
                break;
            case 3:
                resId = R.string.sira_yeni;
                break;
            case 4:
                resId = R.string.sira_puan;
                break;
            case 5:
                resId = R.string.sira_yil;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return getString(resId);
    }

    /**
     * Series entries with an empty extension and no own address (Xtream series) open the episode
     * list. Other films and series, M3U series entries among them, go
     * through ViewHelper.launch, and live channels start the player with the clicked channel's
     * category as the playlist.
     */
    public final void openItem(ContentType contentType, Channel channel) {
        if (contentType == ContentType.DIZI && channel.extension.length() == 0 && channel.url.length() == 0) {
            Intent intent = new Intent(this, BolumlerActivity.class);
            startActivity(intent.putExtra("profil", profile.id).putExtra("dizi", channel.id).putExtra("ad", channel.name)
                    .putExtra("logo", channel.logo));
            return;
        }
        if (contentType != ContentType.CANLI) {
            ViewHelper.launch(this, profile, contentType, channel, new OpenPlayerTask(this, contentType, channel));
            return;
        }
        // The channel groups come from the per-type map, not from content. If the map has no
        // entry, the playlist below starts empty and falls back to the single channel.
        ChannelGroups channelGroups = (ChannelGroups) contentByType.get(contentType);
        if (channelGroups != null) {
            QualityUtils.scheduleRefresh(channelGroups);
        }
        List allChannels = channelGroups != null ? channelGroups.yayinlar : null;
        if (allChannels == null) {
            allChannels = Collections.emptyList();
        }
        // Example: if the category holds A, B and C and B is clicked, the playlist is [A, B, C]
        // and the index is 1. The match uses the category id and then the channel id.
        ArrayList sameCategory = new ArrayList<>();
        List playlist = sameCategory;
        for (Object obj : allChannels) {
            if (Objects.equals(((Channel) obj).group, channel.group)) {
                sameCategory.add(obj);
            }
        }
        int index = -1;
        for (int i = 0; i < sameCategory.size(); i++) {
            if (Objects.equals(((Channel) sameCategory.get(i)).id, channel.id)) {
                index = i;
                break;
            }
        }
        // A channel outside its category list plays on its own
        if (index < 0) {
            playlist = Collections.singletonList(channel);
            index = 0;
        }
        NowPlaying.update(profile, contentType, playlist, index, channelGroups, null);
        startActivity(new Intent(this, OynaticiActivity.class));
    }

    /**
     * Value 0 makes a view visible and 8 hides it (GONE). Search results replace the whole body.
     * On narrow screens only one of the two columns shows at a time; on wide screens both always
     * show.
     */
    public final void updateViews() {
        boolean searching = isSearching();
        resultList.setVisibility(searching ? 0 : 8);
        bodyView.setVisibility(searching ? 8 : 0);
        categoryList.setVisibility(!wideLayout && categoryOpen ? 8 : 0);
        channelColumn.setVisibility(!wideLayout && !categoryOpen ? 8 : 0);
        boolean inCategory = !wideLayout && categoryOpen;
        backButton.setVisibility(inCategory ? 0 : 8);
        iconView.setVisibility(inCategory ? 8 : 0);
        tabLayout.setVisibility(inCategory ? 8 : 0);
        String title;
        if (inCategory) {
            String category = this.selectedCategory;
            if (category != null) {
                if (category.equals("*favori")) {
                    title = getString(R.string.favoriler);
                } else if (category.equals("*yeni")) {
                    title = getString(R.string.yeni_eklenenler);
                } else if (category.equals("*son")) {
                    title = getString(R.string.son_izlenenler);
                } else {
                    // A category id with no name in the map gives an empty title instead of null.
                    title = (String) ((Map) categoryNames).get(category);
                    if (title == null) {
                        title = "";
                    }
                }
            } else {
                title = getString(R.string.tumu);
            }
        } else {
            title = profile.name;
        }
        titleText.setText(title);
        searchBox.setVisibility(searchActive ? 0 : 8);
        // The value written here is true while search is open or a category is open on a narrow
        // screen. Any listener in c is notified after the write.
        backCallback.setEnabled(searchActive || inCategory);
    }

    /**
     * A forced reload keeps the current content on screen until new data arrives. A normal load
     * clears it first, so the refresh below shows the loading text and an empty sidebar.
     */
    public final void loadContent(boolean force) {
        ContentType contentType = this.mediaType;
        if (!force) {
            content = null;
        }
        statusResId = null;
        progressBar.setVisibility(0);
        refreshCategories();
        // The callback receives the tab type captured at the start of this call, not whatever
        // mediaType holds when the data arrives.
        PlaylistCache.load(this, profile, contentType, force, new ResultCallback2(this, contentType, 0));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("profil");
        // A missing extra or an unknown profile id finishes the activity before setContentView.
        // After that, no view field is set, so no other method may run on this instance.
        Profile found = stringExtra != null ? ProfileStore.instance.findProfile(this, stringExtra) : null;
        if (found == null) {
            finish();
            return;
        }
        profile = found;
        setContentView(R.layout.activity_icerik);
        View root = findViewById(R.id.kok);
        ViewHelper.applyInsets(root);
        wideLayout = getResources().getBoolean(R.bool.genis);
        tabLayout = (TabLayout) findViewById(R.id.sekme);
        titleText = (TextView) findViewById(R.id.baslik);
        backButton = findViewById(R.id.geri);
        iconView = findViewById(R.id.simge);
        searchBox = findViewById(R.id.arama_kutusu);
        searchInput = (EditText) findViewById(R.id.arama);
        categoryList = (RecyclerView) findViewById(R.id.kategoriler);
        channelList = (RecyclerView) findViewById(R.id.yayinlar);
        infoText = (TextView) findViewById(R.id.bilgi);
        progressBar = findViewById(R.id.ilerleme);
        backButton.setOnClickListener(new ContentClickListener(this, 0));
        findViewById(R.id.yenile).setOnClickListener(new ContentClickListener(this, 1));
        findViewById(R.id.ayarlar).setOnClickListener(new ContentClickListener(this, 2));
        findViewById(R.id.ara).setOnClickListener(new ContentClickListener(this, 3));
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        if (!wideLayout) {
            // On narrow screens the category list fills the full width (-1 is MATCH_PARENT),
            // because it shows alone.
            categoryList.getLayoutParams().width = -1;
        }
        gridManager = new GridLayoutManager(this, 1);
        channelList.setLayoutManager(gridManager);
        bodyView = findViewById(R.id.govde);
        channelColumn = findViewById(R.id.yayin_sutunu);
        sortButton = (MaterialButton) findViewById(R.id.sirala);
        sortButton.setOnClickListener(new ContentClickListener(this, 4));
        resultList = (RecyclerView) findViewById(R.id.sonuclar);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
        channelList.setAdapter(channelAdapter);
        channelAdapter.progressProvider = new ContentActionHandler(this, 7);
        channelAdapter.titleProvider = new ContentActionHandler(this, 8);
        channelAdapter.infoProvider = new ContentActionHandler(this, 9);
        channelAdapter.favoriteProvider = new ContentActionHandler(this, 0);
        channelAdapter.clickListener = new ContentActionHandler(this, 1);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // Category and open state come back only after recreation; a fresh start opens on "all"
        // with the list closed.
        selectedCategory = bundle != null ? bundle.getString("kategori") : null;
        categoryOpen = bundle != null ? bundle.getBoolean("acik") : false;
        SharedPreferences sharedPreferences = getSharedPreferences("ayar", 0);
        ContentType savedType = null;
        for (ContentType contentType : ContentType.values()) {
            if (Objects.equals(contentType.name(), sharedPreferences.getString("son_bolum", null))) {
                savedType = contentType;
                break;
            }
        }
        // The last tab used, stored under "son_bolum", is restored; a missing or unknown name
        // falls back to live TV.
        mediaType = savedType == null ? ContentType.CANLI : savedType;
        List<Pair<ContentType, Integer>> tabs = Arrays.asList(
                new Pair<>(ContentType.CANLI, R.string.canli_tv),
                new Pair<>(ContentType.FILM, R.string.filmler),
                new Pair<>(ContentType.DIZI, R.string.diziler));
        for (Pair<ContentType, Integer> entry : tabs) {
            ContentType contentType = entry.first;
            int titleRes = entry.second;
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titleRes);
            tab.setTag(contentType);
            // Only the tab whose type matches the restored mediaType is added as selected.
            tabLayout.addTab(tab, contentType == mediaType);
        }
        // The listener is registered after the tabs are added, so selecting the restored tab
        // during setup does not reach it.
        tabLayout.addOnTabSelectedListener(new PrefsCallback(this, sharedPreferences));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        loadContent(false);
    }

    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        // shutdown lets queued tasks finish but rejects new ones; any later execute call on this
        // executor would throw RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Skipped while nothing is loaded. Otherwise favorites and recent lists are rebuilt,
        // because they may have changed in another screen.
        if (content == null) {
            return;
        }
        refreshCategories();
        Unit payload = Unit.INSTANCE;
        // Rebinds every row of both lists with a payload instead of resetting the adapters, so the
        // item lists themselves stay as they are.
        channelAdapter.notifyItemRangeChanged(0, channelAdapter.items.size(), payload);
        resultAdapter.notifyItemRangeChanged(0, ((List) resultAdapter.items).size(), payload);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match those read back in onCreate.
        outState.putString("kategori", selectedCategory);
        outState.putBoolean("acik", categoryOpen);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The listener is registered only while the activity is started, and onStop removes it
        // along with the pending refresh.
        EpgManager.listeners.add(refreshListener);
        // Runs once, 60 seconds after each start.
        delayHandler.postDelayed(refreshRunnable, 60000L);
    }

    @Override
    public final void onStop() {
        EpgManager.listeners.remove(refreshListener);
        delayHandler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    public final void clearSearch() {
        searchActive = false;
        Window window = getWindow();
        // Hides the soft keyboard before the query is cleared and the normal views return.
        new WindowInsetsControllerCompat(window, searchInput).hide(WindowInsetsCompat.Type.ime());
        searchInput.getText().clear();
        updateViews();
    }

    public final void startSearch() {
        // The query and its version are taken on the main thread before the task is queued, so
        // later typing cannot change what this task searches for.
        String query = StringsKt.trim(searchInput.getText().toString()).toString();
        int version = ++searchVersion;
        // These are shallow copies: later puts or removes on the activity's maps do not affect the
        // task, but the values are shared with it.
        HashMap contentSnapshot = new HashMap<>(contentByType);
        HashMap sectionSnapshot = new HashMap<>(sectionCache);
        SwitchTask task = new SwitchTask(contentSnapshot, sectionSnapshot, this, query, version, 0);
        executor.execute(task);
    }

    /**
     * True only when the search box is open and the processed query has at least two characters. A
     * single character keeps the normal list on screen.
     */
    public final boolean isSearching() {
        if (searchActive) {
            if (StringsKt.trim(searchInput.getText().toString()).toString().length() >= 2) {
                return true;
            }
        }
        return false;
    }

    public final void toggleFavorite(ContentType contentType, Channel channel) {
        Toast.makeText(this,
                getString(PlaybackStateStore.addEntry(this, profile.id, contentType, channel) ? R.string.favori_eklendi
                : R.string.favori_silindi, channel.name), 0).show();
        // The action is posted to the list's queue instead of running during the click.
        channelList.post(new ActivityActionRunnable(this, 0));
    }

    /**
     * Builds the channel list for the selected category and sort mode, sets the grid column count,
     * replaces the adapter's items only when they differ, and picks the info message.
     */
    public final void refreshList() {
        // While searching, the search task supplies the results instead and the info text stays
        // hidden.
        if (isSearching()) {
            infoText.setVisibility(8);
            updateViews();
            startSearch();
            return;
        }
        // Invalidate any running search
        searchVersion++;
        ChannelGroups channelGroups = this.content;
        List allChannels = channelGroups != null ? channelGroups.yayinlar : null;
        if (allChannels == null) {
            allChannels = Collections.emptyList();
        }
        List shown = Collections.emptyList();
        String category = this.selectedCategory;
        if (category != null) {
            if (category.equals("*favori")) {
                // Favorites and recently watched come from stored state, not from content, so they
                // can show even while content is null.
                shown = PlaybackStateStore.getFavorites(this, profile.id, mediaType);
            } else if (category.equals("*yeni")) {
                ChannelGroups current = this.content;
                List added = current != null ? current.topChannel : null;
                if (added != null) {
                    shown = added;
                }
            } else if (category.equals("*son")) {
                shown = PlaybackStateStore.getRecent(this, profile.id, mediaType);
            } else {
                ArrayList filtered = new ArrayList<>();
                shown = filtered;
                for (Object obj : allChannels) {
                    if (Objects.equals(((Channel) obj).group, category)) {
                        filtered.add(obj);
                    }
                }
            }
        } else {
            shown = allChannels;
        }
        SortMode sortMode = currentSortMode();
        List list;
        // Recently watched and new additions keep their stored order. SUNUCU keeps the list in the
        // order it was received, with no sort.
        if (sortMode != SortMode.SUNUCU && !Objects.equals(this.selectedCategory, "*son") && !Objects.equals(this.selectedCategory, "*yeni")) {
            // Lists of up to 1500 entries are handled on the main thread.
            if (shown.size() <= 1500) {
                list = SortComparator.sort(shown, sortMode);
            } else {
                // Large lists are sorted in the background and cached by key
                ProfileSelection key = new ProfileSelection(this.content, this.selectedCategory, sortMode);
                if (Objects.equals(cachedKey, key)) {
                    list = items;
                } else {
                    if (!Objects.equals(pendingKey, key)) {
                        pendingKey = key;
                        executor.execute(new TaskDispatcher(shown, sortMode, this, key));
                    }
                    // Until the background task finishes, the list is shown in its unsorted order.
                    list = shown;
                }
            }
        } else {
            list = shown;
        }
        // The sort button shows only when there are at least two entries to order, and never for
        // recently watched or new additions.
        sortButton.setVisibility(shown.size() > 1 && !Objects.equals(category, "*son") && !Objects.equals(category, "*yeni") ? 0 : 8);
        sortButton.setText(getString(R.string.sirala, sortLabel(currentSortMode())));
        boolean gridMode = mediaType != ContentType.CANLI;
        // Films and series use a grid. For a 411 dp narrow screen, (411 - 24) / 125 = 3 columns;
        // for 1280 dp wide, (1280 - 324) / 125 = 7. There are never fewer than 3 columns; live TV
        // uses a single column.
        int width = getResources().getConfiguration().screenWidthDp - (wideLayout ? 324 : 24);
        gridManager.setSpanCount(gridMode ? Math.max(3, width / 125) : 1);
        int size = list.size();
        ChannelListAdapter adapter = channelAdapter;
        // The comparison is by reference. An identical list of the same length is not rebound,
        // which avoids a full reset of the adapter when nothing changed.
        if (size == adapter.items.size()) {
            boolean changed = false;
            for (int index = 0; index < size; index++) {
                if (list.get(index) != adapter.items.get(index)) {
                    changed = true;
                    break;
                }
            }
            // An empty adapter is still rebound, so the grid mode change takes effect even when
            // both lists are empty.
            if (changed || adapter.items.size() == 0) {
                adapter.items = list;
                adapter.isFilm = gridMode;
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.items = list;
            adapter.isFilm = gridMode;
            adapter.notifyDataSetChanged();
        }
        // Order of messages: explicit status, then loading, then an empty section, then an empty
        // filtered list. The last applies only when the channel column is visible (a wide screen
        // or an open category).
        Integer status = this.statusResId;
        String string;
        if (status != null) {
            string = getString(status.intValue());
        } else if (this.content == null) {
            string = getString(R.string.yukleniyor);
        } else if (allChannels.isEmpty()) {
            string = getString(R.string.bolum_bos);
        } else if (list.isEmpty() && (wideLayout || categoryOpen)) {
            if (Objects.equals(category, "*favori")) {
                string = getString(R.string.favori_bos);
            } else {
                string = getString(R.string.bolum_bos);
            }
        } else {
            string = "";
        }
        infoText.setText(string);
        // An empty message hides the info text entirely.
        infoText.setVisibility(string.length() != 0 ? 0 : 8);
        updateViews();
    }

    /**
     * Builds the sidebar rows: a resume row, new additions, the favorites, recent and new
     * shortcuts, a header, "all" and each non-empty category. The adapter is reset only when the
     * rows or selection change, and the method always ends with refreshList.
     */
    public final void refreshCategories() {
        ChannelGroups channelGroups = this.content;
        ArrayList rows = new ArrayList<>();
        List favorites = PlaybackStateStore.getFavorites(this, profile.id, this.mediaType);
        List recent = PlaybackStateStore.getRecent(this, profile.id, this.mediaType);
        // While content is null or has no channels, the sidebar stays empty and the selected
        // category is kept as it is.
        if (channelGroups != null) {
            List channels = channelGroups.yayinlar;
            List added = channelGroups.topChannel;
            if (!channels.isEmpty()) {
                ContentType contentType = this.mediaType;
                int icon = contentType == ContentType.CANLI ? R.drawable.ic_tv : R.drawable.ic_film;
                List resumable;
                // For films, only recently watched items whose saved progress counts as unfinished
                // qualify for the resume row.
                if (contentType == ContentType.FILM) {
                    ArrayList unfinished = new ArrayList<>();
                    resumable = unfinished;
                    for (Object obj : recent) {
                        Channel channel = (Channel) obj;
                        PlaybackProgress progress = PlaybackStateStore.getPosition(this, profile.id, this.mediaType, channel.id);
                        if (progress != null && progress.canResume()) {
                            unfinished.add(obj);
                        }
                    }
                } else {
                    resumable = recent;
                }
                if (!resumable.isEmpty()) {
                    ListRow2 row;
                    if (this.mediaType == ContentType.CANLI) {
                        // Live TV shows only the first recent channel as a single item; other
                        // types show up to 10 entries in a row.
                        row = new BroadcastItem((Channel) resumable.get(0));
                    } else {
                        String string = getString(R.string.devam_baslik);
                        List firstItems = new ArrayList<>(resumable.subList(0, Math.min(10, resumable.size())));
                        row = new ListRow(string, firstItems);
                    }
                    rows.add(row);
                }
                if (!added.isEmpty()) {
                    String string = getString(R.string.yeni_eklenenler);
                    // At most the first 15 new additions appear in the preview row; the "*yeni"
                    // shortcut below carries the full count.
                    List firstItems = new ArrayList<>(added.subList(0, Math.min(15, added.size())));
                    rows.add(new ListRow(string, firstItems));
                }
                rows.add(new SettingItem("*favori", getString(R.string.favoriler), favorites.size(), R.drawable.ic_yildiz, true));
                rows.add(new SettingItem("*son", getString(R.string.son_izlenenler), recent.size(), R.drawable.ic_saat, true));
                if (!added.isEmpty()) {
                    rows.add(new SettingItem("*yeni", getString(R.string.yeni_eklenenler), added.size(), R.drawable.ic_yeni, true));
                }
                rows.add(new HeaderItem(getString(R.string.kategoriler)));
                rows.add(new SettingItem(null, getString(R.string.tumu), channels.size(), icon, false));
                ArrayList categories = channelGroups.favorites;
                int count = categories.size();
                for (int i = 0; i < count; i++) {
                    NamedEntry entry = (NamedEntry) categories.get(i);
                    Integer itemCount = (Integer) channelGroups.countsByName.get(entry.id);
                    int total = itemCount != null ? itemCount : 0;
                    // Categories that have no count or a count of 0 are left out of the sidebar.
                    if (total > 0) {
                        rows.add(new SettingItem(entry.id, entry.name, total, icon, false));
                    }
                }
                // Drop a selected category that no longer exists
                boolean found = false;
                for (Object row : rows) {
                    // The "all" row has a null id, so a null selection always counts as found.
                    if (row instanceof SettingItem && Objects.equals(((SettingItem) row).key, this.selectedCategory)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    this.selectedCategory = null;
                }
            }
        }
        String selected = this.selectedCategory;
        CategoryAdapter adapter = categoryAdapter;
        // The rows are reduced to one string joined with newlines using SectionMapper. Comparing
        // this string and the selection avoids a full adapter reset when nothing changed.
        String signature = CollectionsKt.joinToString(rows, "\n", "", "", -1, "...", new SectionMapper(adapter, 1));
        if (!Objects.equals(signature, adapter.currentKey) || !Objects.equals(selected, adapter.selectedValue)) {
            adapter.currentKey = signature;
            adapter.data = rows;
            adapter.selectedValue = selected;
            adapter.notifyDataSetChanged();
        }
        refreshList();
    }

    /**
     * Applies the current category, sort and search to the channel list (refreshList).
     */
    public final void applyFilter() {
        refreshList();
    }

    /**
     * Rebuilds the category sidebar and then the channel list (refreshCategories).
     */
    public final void buildCategories() {
        refreshCategories();
    }

    /**
     * Called when a load has finished: rebuilds the sidebar and the list (refreshCategories).
     */
    public final void updateList() {
        refreshCategories();
    }

    public final void refreshUi() {
        updateViews();
    }

    public final SortMode currentSort() {
        return currentSortMode();
    }

    public final boolean isSearchActive() {
        return isSearching();
    }
}
