/*
 * On each call to a(), reads the token stored under "izin" in the "izin" preferences and builds a
 * signed request from it with user and pass. It posts the request through LicenseManager and keeps
 * the returned JSONObject in holder.j. A missing token raises MessageException with
 * R.string.izin_yok, and any failure is rethrown as it is.
 */
package app.iptv;

import android.content.Context;

import com.evnerex.iptv.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

public final class LicenseLoader implements Function0<Object> {
    public final Context context;
    public final String user;
    public final String pass;
    public final Ref.ObjectRef<JSONObject> holder;

    public LicenseLoader(Context context, Ref.ObjectRef<JSONObject> holder, String user, String pass) {
        this.context = context;
        this.holder = holder;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public final Object invoke() {
        try {
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            String jwt = context.getSharedPreferences("izin", 0).getString("izin", null);
            if (jwt == null) {
                throw new MessageException(R.string.izin_yok);
            }
            JSONObject result = LicenseManager.postLicenseRequest(LicenseManager.buildSignedRequest(jwt, this.user, this.pass));
            this.holder.element = result;
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased at run time, so the cast checks nothing and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
