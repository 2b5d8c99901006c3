/*
 * Three cache policy values, carried in PolicyBufferKey beside its buffer.
 */
package app.flow;

public enum CachePolicy {
    IGNORE,
    RESPECT_PERFORMANCE,
    RESPECT_ALL
}
