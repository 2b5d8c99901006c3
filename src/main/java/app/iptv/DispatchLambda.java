/*
 * Routes the single callback method b to one of twelve behaviours chosen by the kind number given
 * at construction, each acting on the stored target cast to the type that behaviour expects. Every
 * branch casts both target and the argument without checking, so a kind paired with a target of
 * the wrong type ends in a ClassCastException. Most branches notify an adapter, activity or
 * listener and return g6.h_2.c. Branches 3 and 8 and the default branch return a computed value
 * instead.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;

import com.evnerex.iptv.AyarlarActivity;
import com.evnerex.iptv.BolumlerActivity;
import com.evnerex.iptv.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements ItemCallback {

    /**
     * Selects the branch in b; any value outside 0 to 10 falls to the default branch.
     */
    public final int kind;

    /**
     * Receiver of the selected action; its required runtime type depends on kind.
     */
    public final Object target;

    public DispatchLambda(int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.kind;
        Object obj2 = this.target;
        switch (i2) {
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) obj2;
                int intValue = ((Integer) obj).intValue();
                // The argument is a row position in the adapter's items list; rows whose broadcast
                // is null are skipped without calling onDetailClick.
                Channel channel = ((ContentEntry) ((List) contentAdapter.items).get(intValue)).broadcast;
                if (channel != null) {
                    contentAdapter.onDetailClick.invoke(((ContentEntry) ((List) contentAdapter.items).get(intValue)).kind, channel);
                }
                return Unit.INSTANCE;
            case 1:
                AyarlarActivity ayarlarActivity = (AyarlarActivity) obj2;
                UpdateState checkUpdateState = (UpdateState) obj;
                Intrinsics.checkNotNullParameter(checkUpdateState, "d");
                // Every state is shown first; only a FileInfoResult also carries a file, which is
                // passed on after the display update.
                ayarlarActivity.showUpdateState(checkUpdateState);
                if (checkUpdateState instanceof FileInfoResult) {
                    ayarlarActivity.handleUpdateFile(((FileInfoResult) checkUpdateState).file);
                }
                return Unit.INSTANCE;
            case 2:
                ContentAdapter2 episodeAdapter = (ContentAdapter2) obj2;
                int intValue2 = ((Integer) obj).intValue();
                SeasonEpisode seasonEpisode = (SeasonEpisode) ((List) episodeAdapter.category2).get(intValue2);
                int i8 = seasonEpisode.episodeIndex;
                // Entries with a negative index never reach onItemSelected; zero and above are
                // forwarded together with the entry's season.
                if (i8 >= 0) {
                    ((Function2) episodeAdapter.list2).invoke(seasonEpisode.sezon, i8);
                }
                return Unit.INSTANCE;
            case 3:
                BolumlerActivity bolumlerActivity = (BolumlerActivity) obj2;
                Channel channel2 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel2, "it");
                Profile profile = bolumlerActivity.profile;
                if (profile != null) {
                    // Reads the stored position for this episode under the activity's profile id
                    // and the DIZI type; with no profile the branch does not return normally.
                    return PlaybackStateStore.getPosition(bolumlerActivity, profile.id, ContentType.DIZI, channel2.id);
                }
                Intrinsics.throwUninitializedPropertyAccessException("profil");
                throw null;
            case 4:
                PendingTask pendingTask = (PendingTask) obj2;
                // The flag is reset before run, so the task runs with verified already false.
                LicenseManager.refreshing = false;
                pendingTask.run();
                return Unit.INSTANCE;
            case 5:
                ((Function1) obj2).invoke((Integer) obj);
                return Unit.INSTANCE;
            case 6:
                ContentAdapter2 cardAdapter = (ContentAdapter2) obj2;
                ((Function1) cardAdapter.list2).invoke(((List) cardAdapter.list).get(((Integer) obj).intValue()));
                return Unit.INSTANCE;
            case 7:
                MainActivity mainActivity = (MainActivity) obj2;
                UpdateState checkUpdateState2 = (UpdateState) obj;
                Intrinsics.checkNotNullParameter(checkUpdateState2, "it");
                mainActivity.updateNewVersionButton(checkUpdateState2);
                return Unit.INSTANCE;
            case 8:
                ChannelGroups channelGroups = (ChannelGroups) obj2;
                Channel channel3 = (Channel) obj;
                Intrinsics.checkNotNullParameter(channel3, "y");
                // Scans favorites in order and stops at the first entry whose id equals the
                // channel's categoryId. A null group set, no match or a null name all yield the
                // empty string, so the result is never null.
                String name = null;
                if (channelGroups != null) {
                    // Find the entry whose id matches the channel and take its name
                    ArrayList arrayList = channelGroups.favorites;
                    int size = arrayList.size();
                    NamedEntry match = null;
                    for (int i11 = 0; i11 < size; i11++) {
                        NamedEntry entry = (NamedEntry) arrayList.get(i11);
                        if (Intrinsics.areEqual(entry.id, channel3.categoryId)) {
                            match = entry;
                            break;
                        }
                    }
                    if (match != null) {
                        name = match.name;
                    }
                }
                return name == null ? "" : name;
            case 9:
                SelectionAdapter selectionAdapter = (SelectionAdapter) obj2;
                int intValue3 = ((Integer) obj).intValue();
                Object obj3 = Unit.INSTANCE;
                // The new position is stored before both rows are refreshed. Moving from 2 to 5
                // refreshes row 2, then row 5, then notifies selectListener with 5. With no prior
                // selection (negative), only the new row is refreshed.
                int i13 = selectionAdapter.selected;
                selectionAdapter.selected = intValue3;
                if (i13 >= 0) {
                    selectionAdapter.notifyItemChanged(i13, obj3);
                }
                selectionAdapter.notifyItemChanged(intValue3, obj3);
                selectionAdapter.selectListener.invoke(Integer.valueOf(intValue3));
                return obj3;
            case 10:
                AtomicBoolean flag = (AtomicBoolean) obj2;
                // Only sets the flag t on the target and returns.
                flag.set(true);
                return Unit.INSTANCE;
            default:
                Function0<?> d_2Var = (Function0<?>) obj2;
                // The argument is only checked; the result comes from d_2Var.a() alone.
                Intrinsics.checkNotNullParameter(obj, "it");
                return d_2Var.invoke();
        }
    }
}
