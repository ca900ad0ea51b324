/*
 * An abstract ComponentLookup that answers lookups through providers obtained from getProvider and
 * getSetProvider, and leaves member and value storage to subclasses. It also relays download
 * progress, which works only when the concrete instance is a FileDownloader.Progress: each
 * in-progress report builds a target file from the worker's task path and passes it to both the
 * progress callback and the downloader's dispatcher.
 */
package com.ixtafen.ad.core;

import java.util.Collection;
import java.util.Set;

import components.ComponentLookup;
import members.Member;
import providers.ValueProvider;
import value.ConvertibleValue;
import value.Value;

public abstract class BaseRegistry implements ComponentLookup {

    @Override
    public Object get(Class clazz) {
        // A class with no provider yields null. Otherwise the provider is asked for its value on
        // each call.
        ValueProvider holder = getProvider(clazz);
        if (holder == null) return null;
        return holder.get();
    }

    @Override
    public Set getSet(Class clazz) {
        // The provider's value is cast unchecked to Set.
        return (Set) getSetProvider(clazz).get();
    }

    /**
     * Only a subclass that is a FileDownloader.Progress may call this; any other
     * subclass throws ClassCastException.
     */
    public void reportProgress(long downloaded, long total) {
        // The result is a fraction, for example 50 of 200 gives 0.25. Because this is float
        // division, a total of zero gives Infinity or NaN rather than an exception.
        float progress = ((float) downloaded) / total;
        // A count equal to the total, or -1, counts as finished. Finished reports are dropped
        // here, so only in-progress updates reach the callback and the dispatcher.
        boolean finished = downloaded == total || downloaded == -1;
        // this class is merged with the downloader's progress relay
        FileDownloader.Progress relay = (FileDownloader.Progress) this;
        if (relay.callback != null && !finished) {
            FileDownloader.DownloadWorker worker = relay.worker;
            FileDownloader downloader = worker.outer;
            FileDownloader.DownloadTask request = worker.task;
            // A new target is created from the task's path on every report, and is sent to the
            // callback with result code 1 and the fraction.
            FileDownloader.TargetFile target = downloader.createTarget(request.path);
            relay.callback.onComplete(target, new FileDownloader.DownloadResult(1, progress));
            // The dispatcher forwards to the downloader's listener, if one was given.
            downloader.dispatcher.notifyProgress(target, progress);
        }
    }

    public abstract void replaceMember(Member old, Member neu);

    public abstract void removeMember(Member member);

    /**
     * The collection is handed straight to the member's setOverriddenMembers.
     */
    public void setCollection(Member member, Collection obj) {
        member.setOverriddenMembers(obj);
    }

    public abstract ConvertibleValue findValue(String key);

    public abstract void putValue(String key, Value value);

}
