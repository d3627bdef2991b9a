/*
 * Holds one shared set of threads for the SDK: a single background thread that runs tasks one at a
 * time in submission order, a cached pool that runs tasks side by side, and a Handler bound to the
 * main looper for work on the UI thread. getInstance creates the object lazily under the class
 * lock.
 */
package com.hz.sdk.core.utils.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务管理类
 *
 */
public class TaskManager {

  /**
   * 串行任务执行
   */
  public ExecutorService singleThreadExecutor = null;

  public ExecutorService cachedThreadPool = null;

  public Handler mainHandler = null;

  public static TaskManager instance = null;

  public TaskManager() {
    singleThreadExecutor = Executors.newSingleThreadExecutor();
    cachedThreadPool = Executors.newCachedThreadPool();
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static synchronized TaskManager getInstance() {
    if (null == instance) {
      instance = new TaskManager();
    }
    return instance;
  }

  public void executeSingleTask(Runnable run) {
    singleThreadExecutor.execute(run);
  }

  /**
   * Removes only pending posts of this same Runnable object, so callers must keep the instance
   * they posted.
   */
  public void removeMainThreadRunnable(Runnable r) {
    mainHandler.removeCallbacks(r);
  }

  /**
   * On the main thread the task runs before this call returns; from any other thread it is queued
   * and runs later.
   */
  public void runOnMainThread(Runnable run) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      run.run();
    } else {
      mainHandler.post(run);
    }
  }

  /**
   * Always posts, even from the main thread, so a delay of 0 still defers the task to a later turn
   * of the main loop.
   */
  public void runOnMainThreadDelayed(Runnable run, long delayMillis) {
    mainHandler.postDelayed(run, delayMillis);
  }

  public void runOnThreadPool(Runnable run) {
    cachedThreadPool.execute(run);
  }

  public void runOnThreadPoolsDelayed(final Runnable run, long delayMillis) {
  }

}
