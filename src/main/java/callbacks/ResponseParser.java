/*
 * Reader handed to PlaylistCache.requestApi. The app builds it with kind 2 only (series details in
 * TaskDispatcher case 2), which returns the whole response body as UTF-8 text.
 */
package callbacks;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;

public final class ResponseParser implements Function1<InputStream, Object> {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(InputStream stream) {
        return TextStreamsKt.readText(new InputStreamReader(stream, StandardCharsets.UTF_8));
    }
}
