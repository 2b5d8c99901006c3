/*
 * Describes one period as an immutable value: its id, its positions in microseconds and its status
 * flags. The constructor checks which flag combinations are allowed. The two with-methods return a
 * copy with only the named fields changed, or the same instance when nothing changes. equals and
 * hashCode compare every field except requestedPositionUs.
 */
package app.dispatch;

import java.util.Objects;

import base.Checks;
import media.PlayerState;

public final class PeriodInfo {
    public final PlayerState periodId;
    public final long startPositionUs;
    public final long requestedPositionUs;
    public final long durationUs;
    public final long endPositionUs;
    public final boolean isLastPeriod;
    public final boolean hasDuration;
    public final boolean isPlaceholder;
    public final boolean isFinal;

    public PeriodInfo(PlayerState periodId,
                      long startPositionUs,
                      long requestedPositionUs,
                      long durationUs,
                      long endPositionUs,
                      boolean isLastPeriod,
                      boolean hasDuration,
                      boolean isPlaceholder,
                      boolean isFinal) {
        // Final and placeholder periods must have a duration, and a last period may set none of
        // hasDuration, isPlaceholder or isFinal; for example, isLastPeriod true with hasDuration
        // true fails the third check.
        Checks.require(/* expression= */ !isFinal || hasDuration);
        Checks.require(/* expression= */ !isPlaceholder || hasDuration);
        Checks.require(/* expression= */ !isLastPeriod || (!hasDuration && !isPlaceholder && !isFinal));
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.requestedPositionUs = requestedPositionUs;
        this.durationUs = durationUs;
        this.endPositionUs = endPositionUs;
        this.isLastPeriod = isLastPeriod;
        this.hasDuration = hasDuration;
        this.isPlaceholder = isPlaceholder;
        this.isFinal = isFinal;
    }

    public PeriodInfo withPositionsUs(long startPositionUs, long requestedPositionUs) {
        // When both positions match, the call returns the identical instance and allocates
        // nothing.
        if (startPositionUs == this.startPositionUs && requestedPositionUs == this.requestedPositionUs) {
            return this;
        }
        // The copy goes through the constructor again, so the flag checks run again on the flags
        // carried over.
        return new PeriodInfo(
                periodId,
                startPositionUs,
                requestedPositionUs,
                durationUs,
                endPositionUs,
                isLastPeriod,
                hasDuration,
                isPlaceholder,
                isFinal);
    }

    public PeriodInfo withDurationUs(long durationUs) {
        // Uses the same identity shortcut as withPositionsUs; only durationUs changes in the copy,
        // and endPositionUs is kept as it was.
        if (durationUs == this.durationUs) {
            return this;
        }
        return new PeriodInfo(
                periodId,
                startPositionUs,
                requestedPositionUs,
                durationUs,
                endPositionUs,
                isLastPeriod,
                hasDuration,
                isPlaceholder,
                isFinal);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PeriodInfo that = (PeriodInfo) o;
        // requestedPositionUs is left out, so two values that differ only in it are equal;
        // hashCode leaves it out too, which keeps the two consistent.
        return startPositionUs == that.startPositionUs
                && durationUs == that.durationUs
                && endPositionUs == that.endPositionUs
                && isLastPeriod == that.isLastPeriod
                && hasDuration == that.hasDuration
                && isPlaceholder == that.isPlaceholder
                && isFinal == that.isFinal
                && Objects.equals(periodId, that.periodId);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + periodId.hashCode();
        // The long casts keep only the low 32 bits, so positions that differ by a multiple of 2^32
        // hash alike; equals still tells them apart.
        result = 31 * result + (int) startPositionUs;
        result = 31 * result + (int) durationUs;
        result = 31 * result + (int) endPositionUs;
        result = 31 * result + (isLastPeriod ? 1 : 0);
        result = 31 * result + (hasDuration ? 1 : 0);
        result = 31 * result + (isPlaceholder ? 1 : 0);
        result = 31 * result + (isFinal ? 1 : 0);
        return result;
    }
}
