/*
 * An IOException subclass that adds no fields, constructors or methods.
 */
package app.iptv;

import java.io.IOException;

public final class NetworkIoException extends IOException {
}
