/*
 * IOException that carries an int status code and sets no message or cause of its own.
 */
package app.iptv;

import java.io.IOException;

// Bir durum kodu taşıyan G/Ç hatası
public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        this.statusCode = statusCode;
    }
}
