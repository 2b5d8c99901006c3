/*
 * Runs a blocking decode of one row while holding a semaphore permit, so no more decodes run at
 * once than the semaphore has permits.
 */
package app.flow

import app.list.ListRow
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class SemaphoreBoundCall(
    val source: CloseableSource,
    val dataSource: ListRow,
    val limiter: Semaphore,
    val context: CachePolicy,
) {
    // The permit is held for the whole blocking call; the call itself can be interrupted on cancellation.
    suspend fun execute(): Outcome = limiter.withPermit {
        runInterruptible {
            source.decode(dataSource, context)
        }
    }
}
