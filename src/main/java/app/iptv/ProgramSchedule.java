/*
 * Immutable record holding a program list and a long timestamp. The list is passed to a check and
 * then stored as the same reference that was given.
 */
package app.iptv;

import java.util.List;

// Program listesini bir zaman değeriyle birlikte tutan kayıt
public final class ProgramSchedule {
    public final List programs;
    public final long timestamp;

    public ProgramSchedule(long timestamp, List programs) {
        java.util.Objects.requireNonNull(programs, "programlar");
        this.programs = programs;
        this.timestamp = timestamp;
    }
}
