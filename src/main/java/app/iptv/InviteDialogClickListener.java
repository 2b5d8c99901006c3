/*
 * Dialog button listener bound to one invite code and one DavetActivity. Kind 0 shares the code
 * through the system share sheet, and any other kind asks the activity to cancel it. The button
 * index passed to onClick is ignored.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;

import com.evnerex.iptv.DavetActivity;
import com.evnerex.iptv.R;

// Davet diyaloğundaki "paylaş/iptal" düğmeleri için tıklama çağrısı
public final class InviteDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DavetActivity activity;
    public final String code;

    public InviteDialogClickListener(DavetActivity davetActivity, String code, int kind) {
        this.kind = kind;
        this.activity = davetActivity;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        String str = this.code;
        DavetActivity davetActivity = this.activity;
        switch (i2) {
            case 0:
                int i3 = DavetActivity.REQUEST_NONE;
                davetActivity.getClass();
                // Builds a plain-text ACTION_SEND whose text is davet_mesaji formatted with the
                // code. It is shown through a chooser titled davet_paylas, so the user picks the
                // target app.
                Intent putExtra = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", davetActivity.getString(R.string.davet_mesaji, str));
                Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                davetActivity.startActivity(Intent.createChooser(putExtra, davetActivity.getString(R.string.davet_paylas)));
                return;
            default:
                int i4 = DavetActivity.REQUEST_NONE;
                // Issues a "davet_iptal" request for this code through the activity.
                davetActivity.sendInvite("davet_iptal", str);
                return;
        }
    }
}
