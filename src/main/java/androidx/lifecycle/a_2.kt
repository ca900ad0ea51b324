/*
 * Declares six extension functions, a through f, on DefaultLifecycleObserver, each taking a
 * LifecycleOwner and doing nothing; JvmName fixes the generated class name as a_2.
 */
@file:JvmName("a_2")

package androidx.lifecycle

// No-op callbacks for DefaultLifecycleObserver.

fun DefaultLifecycleObserver.a(owner: LifecycleOwner) { }

fun DefaultLifecycleObserver.b(owner: LifecycleOwner) { }

fun DefaultLifecycleObserver.c(owner: LifecycleOwner) { }

fun DefaultLifecycleObserver.d(owner: LifecycleOwner) { }

fun DefaultLifecycleObserver.e(owner: LifecycleOwner) { }

fun DefaultLifecycleObserver.f(owner: LifecycleOwner) { }
