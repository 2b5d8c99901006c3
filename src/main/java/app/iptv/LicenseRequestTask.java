/*
 * Runs one of two license calls, and which one depends on the constructor used. The (Context,
 * String) form renews the license from a signed request built from the key. The (String, Context)
 * form activates with a code: it makes sure an EC key pair exists in the Android Keystore, then
 * sends the public key together with the code and the device model. Both calls add the app
 * version, post the request and store the reply as the license.
 */
package app.iptv;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.evnerex.iptv.R;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LicenseRequestTask implements Function0<Object> {
    public final int mode;
    public final Context context;
    public final String key;

    /**
     * Sets mode 0, the renewal path.
     */
    public LicenseRequestTask(Context context, String str) {
        this.mode = 0;
        this.context = context;
        this.key = str;
    }

    @Override // r6.a_2
    public final Object invoke() {
        try {
            int mode = this.mode;
            Context context = this.context;
            String str = this.key;
            switch (mode) {
                case 0:
                    try {
                        JSONObject jsonObject = LicenseManager.buildSignedRequest(str, "yenile", null).put("surum", UpdateManager.getVersionName(context));
                        LicenseManager.storeLicense(context, LicenseManager.postLicenseRequest(jsonObject));
                        return Unit.INSTANCE;
                    } catch (AbortException exception) {
                        context.getSharedPreferences("izin", 0).edit().putBoolean("kapali", true).apply();
                        throw new MessageException(R.string.izin_kapali);
                    }
                default:
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    // The key pair is generated only when the alias is absent, so later
                    // activations reuse the same key and send the same public key.
                    if (!keyStore.containsAlias("vivo_iptv_cihaz")) {
                        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                        // purposes 12 = sign | verify
                        generator.initialize(new KeyGenParameterSpec.Builder("vivo_iptv_cihaz", 12)
                                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                                .setDigests("SHA-256").build());
                        generator.generateKeyPair();
                    }
                    KeyStore reloadedStore = KeyStore.getInstance("AndroidKeyStore");
                    reloadedStore.load(null);
                    // Flag 2 is Base64.NO_WRAP, so the encoded public key contains no line breaks
                    // inside the JSON value.
                    String publicKey = Base64.encodeToString(reloadedStore.getCertificate("vivo_iptv_cihaz").getPublicKey()
                            .getEncoded(), 2);
                    // The model value joins manufacturer, model, " · Android " and the release
                    // string, for example "Maker X1 · Android 13".
                    JSONObject request = new JSONObject().put("islem", "etkinlestir").put("kod", str).put("acik", publicKey)
                            .put("model",
                            Build.MANUFACTURER + " " + Build.MODEL + " \u00b7 Android " + Build.VERSION.RELEASE);
                    JSONObject versionedRequest = request.put("surum", UpdateManager.getVersionName(context));
                    LicenseManager.storeLicense(context, LicenseManager.postLicenseRequest(versionedRequest));
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any exception, including checked ones from KeyStore, is rethrown through sneakyThrow
            // unwrapped, so callers see its original type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The reversed argument order selects mode 1, the activation path.
     */
    public LicenseRequestTask(String str, Context context) {
        this.mode = 1;
        this.key = str;
        this.context = context;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
