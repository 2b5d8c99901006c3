/*
 * Null checks for values handed over from Kotlin code: a parameter that must not be null, a
 * lateinit property read before it was set, and null-safe equality.
 */
package checks;

import java.util.Objects;

public final class NullChecks {
    private NullChecks() {
    }

    // Throws NullPointerException naming the parameter when value is null.
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    // Always throws; callers follow it with `throw null` so the compiler sees the branch end.
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
