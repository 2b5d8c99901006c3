/*
 * c4.a_2 subclass carrying a single integer status given at construction.
 */
package app.flow;

public final class StatusSource extends c4.a_2 {
    public final int status;

    public StatusSource(int status) {
        this.status = status;
    }
}
