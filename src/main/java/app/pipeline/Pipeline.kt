/*
 * Suspending pipeline bound to one context: proceed may yield null, while finish and transform
 * always return a subject.
 */
package app.pipeline

import fd.k0

/**
 * 持有[context]并对[TSubject]进行处理的pipeline
 */
abstract class Pipeline<TSubject : Any, TContext : Any>(val context: TContext) : k0 {
    abstract suspend fun proceed(subject: TSubject): TSubject?

    abstract suspend fun finish(): TSubject

    abstract suspend fun transform(subject: TSubject): TSubject
}
