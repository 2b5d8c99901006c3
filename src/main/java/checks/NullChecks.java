/*
 * Null checks for values handed over from Kotlin code: a parameter that must not be null, a
 * lateinit property read before it was set, and null-safe equality. Each one hands on to the
 * Kotlin standard library's own check.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {
    private NullChecks() {
    }

    // Throws NullPointerException naming the parameter when value is null.
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    // Always throws; callers follow it with `throw null` so the compiler sees the branch end.
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
