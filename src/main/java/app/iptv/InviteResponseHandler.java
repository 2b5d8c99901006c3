/*
 * Handles the reply to an invite request made from a DavetActivity. On a live activity it clears
 * the busy flag and hides the progress view. It then either shows an error under the name field
 * when no JSON arrived, or rebuilds the invite list, the remaining-count text and the submit
 * button state from the JSON. When built with mode "davet", it also clears the name field and
 * passes the returned "kod" with the stored name to showInviteCode. Activity, mode and name are
 * fixed per instance.
 */
package app.iptv;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evnerex.iptv.DavetActivity;
import com.evnerex.iptv.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

// Davet kodu üretme / iptal isteklerinin aldığı yanıtı işleyen
// geri çağrı: davet listesini, kalan davet sayısını ve yeni kodu
// ekrana basar
public final class InviteResponseHandler implements Function2<Object, Object, Object> {
    public final DavetActivity activity;
    /**
     * Only the value "davet" triggers the final step that clears the name field and shows the new
     * code.
     */
    public final String mode;
    /**
     * Passed unchanged to showInviteCode together with the code from the reply.
     */
    public final String name;

    public InviteResponseHandler(DavetActivity activity, String mode, String name) {
        this.activity = activity;
        this.mode = mode;
        this.name = name;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final JSONObject jSONObject = (JSONObject) obj;
        Integer num = (Integer) obj2;
        int i = DavetActivity.REQUEST_NONE;
        DavetActivity activity = this.activity;
        // Returns early without touching any view when the activity is finishing or destroyed, so
        // a late reply never updates a closing screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return Unit.INSTANCE;
        }
        // Cleared on every reply that reaches a live activity, whether it succeeded or failed,
        // before any view is checked.
        activity.busy = false;
        View view = activity.progressView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cubuk");
            throw null;
        }
        // 4 is View.INVISIBLE, so the progress view keeps its layout space while hidden.
        view.setVisibility(4);
        if (jSONObject == null) {
            TextInputLayout textInputLayout = activity.nameLayout;
            if (textInputLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("kutu");
                throw null;
            }
            // A null JSON means failure. The Integer argument, when present, is used as the string
            // resource id for the message; otherwise R.string.izin_hata is shown.
            textInputLayout.setError(activity.getString(num != null ? num.intValue() : R.string.izin_hata));
        } else {
            // optInt gives 0 when "kalan" is missing. A negative count selects the unlimited text:
            // for example, -1 shows davet_sinirsiz, while 3 shows davet_kalan formatted with 3.
            int optInt = jSONObject.optInt("kalan");
            TextView textView = activity.remainingText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("kalan");
                throw null;
            }
            textView.setText(optInt < 0 ? activity.getString(R.string.davet_sinirsiz) : activity.getString(R.string.davet_kalan, Integer.valueOf(optInt)));
            View view2 = activity.submitButton;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dugme");
                throw null;
            }
            // Only a count of exactly zero disables the button; negative (unlimited) and positive
            // counts leave it enabled.
            view2.setEnabled(optInt != 0);
            ViewGroup viewGroup = activity.listContainer;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liste");
                throw null;
            }
            // Old rows are removed first, so each reply replaces the list rather than appending to
            // it.
            viewGroup.removeAllViews();
            JSONArray optJSONArray = jSONObject.optJSONArray("liste");
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    final JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                    // Array elements that are not JSON objects are skipped without adding a row.
                    if (optJSONObject != null) {
                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                        ViewGroup viewGroup2 = activity.listContainer;
                        if (viewGroup2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("liste");
                            throw null;
                        }
                        // attachToRoot is false, so the row only takes the container's layout
                        // params; it is added explicitly at the end of the loop.
                        View inflate = layoutInflater.inflate(R.layout.satir_davet, viewGroup2, false);
                        final String optString = optJSONObject.optString("ad");
                        ((TextView) inflate.findViewById(R.id.ad)).setText(optString);
                        TextView textView2 = (TextView) inflate.findViewById(R.id.alt);
                        String optString2 = optJSONObject.optString("hal");
                        // "son" is treated as seconds and multiplied by 1000 for Date, so
                        // 1700000000 becomes 1700000000000 ms. A "hal" of "bekliyor" shows the
                        // pending text with that date, and "kapali" shows the closed text. Any
                        // other value, including a missing one (optString gives ""), shows the
                        // in-use text.
                        textView2.setText(Intrinsics.areEqual(optString2, "bekliyor") ? activity.getString(R.string.davet_bekliyor, DateFormat.getMediumDateFormat(activity).format(new Date(1000 * optJSONObject.optLong("son")))) : Intrinsics.areEqual(optString2, "kapali") ? activity.getString(R.string.davet_kapatildi) : activity.getString(R.string.davet_kullaniyor));
                        final String optString3 = optJSONObject.optString("kod");
                        Intrinsics.checkNotNull(optString3);
                        // A row whose "kod" is empty is not clickable; otherwise a
                        // RowClickListener receives the row's name and code.
                        if (optString3.length() == 0) {
                            inflate.setClickable(false);
                        } else {
                            inflate.setOnClickListener(new ActionClickListener(activity, optString, optString3, 2));
                        }
                        ViewGroup viewGroup3 = activity.listContainer;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("liste");
                            throw null;
                        }
                        viewGroup3.addView(inflate);
                    }
                }
            }
            if (this.mode.equals("davet")) {
                EditText editText = activity.nameField;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ad");
                    throw null;
                }
                // The field is cleared only after a successful reply in davet mode; failed replies
                // leave the typed name in place.
                editText.getText().clear();
                // optString returns an empty string when "kod" is absent, so showInviteCode never
                // receives null here.
                String optString4 = jSONObject.optString("kod");
                Intrinsics.checkNotNullExpressionValue(optString4, "optString(...)");
                activity.showInviteCode(this.name, optString4);
            }
        }
        return Unit.INSTANCE;
    }
}
