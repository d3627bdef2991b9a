/*
 * Receives a Worker's start, finish and failure events from Worker.run.
 */
package com.hz.sdk.core.utils.task;

public interface WorkerListener {

	abstract void onWorkStart(Worker worker);

	abstract void onWorkFinished(Worker worker);

	abstract void onWorkFail(Worker worker, Throwable tr);

}
