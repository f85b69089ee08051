// The short names under which some files import kotlinx.coroutines' types.
package kb

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

typealias k0_2 = CoroutineDispatcher
typealias l0_2 = kotlinx.coroutines.CoroutineExceptionHandler
typealias o0_2 = kotlinx.coroutines.CoroutineScope
typealias b2_2 = kotlinx.coroutines.Job

/** Dispatchers under its short name: c() is the dispatcher for blocking work such as database writes. */
object e1_2 {
    fun c(): CoroutineDispatcher = Dispatchers.IO
}
