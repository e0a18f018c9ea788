package util.logging

import timber.log.Timber

/** Logs a debug message through Timber. */
fun log(message: String) = Timber.d(message)

/** Logs this error through Timber. */
fun Throwable.log() = Timber.e(this)
