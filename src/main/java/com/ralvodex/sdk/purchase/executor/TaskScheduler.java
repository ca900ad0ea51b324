/*
 * Gives one shared scheduler backed by a three-thread pool. schedule runs a task after a delay in
 * milliseconds and returns its future, or null if scheduling throws, for example when the pool
 * rejects the task.
 */
package com.ralvodex.sdk.purchase.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    public static TaskScheduler getInstance(){
        return Holder.instance;
    }

    public ScheduledExecutorService executor;

    public TaskScheduler() {
        executor = Executors.newScheduledThreadPool(3);
    }

    public ScheduledFuture schedule(Runnable runnable, long delay){
        try{
            return executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Class initialization runs once, so the first read of instance, through getInstance or
     * directly, creates the single pool.
     */
    public static class Holder{
        public static TaskScheduler instance = new TaskScheduler();
    }

}
