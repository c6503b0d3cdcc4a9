/*
 * Gives each severity a one-letter level and sends all five through one private writer, so every
 * call prints exactly one line to standard error.
 */
package no.callelor.common

/**
 * Writes one line per call to standard error: level, tag and message, then the stack trace of
 * the throwable when there is one.
 */
object Logger {

    fun verbose(tag: String, message: String, throwable: Throwable? = null) = log("V", tag, message, throwable)

    fun debug(tag: String, message: String, throwable: Throwable? = null) = log("D", tag, message, throwable)

    fun info(tag: String, message: String, throwable: Throwable? = null) = log("I", tag, message, throwable)

    fun warn(tag: String, message: String, throwable: Throwable? = null) = log("W", tag, message, throwable)

    fun error(tag: String, message: String, throwable: Throwable? = null) = log("E", tag, message, throwable)

    private fun log(level: String, tag: String, message: String, throwable: Throwable?) {
        System.err.println("$level/$tag: $message")
        // printStackTrace also writes to standard error, so the trace follows its own line on the
        // same stream; with a null throwable nothing more is printed.
        throwable?.printStackTrace()
    }
}
