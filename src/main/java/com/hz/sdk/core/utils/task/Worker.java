/*
 * Base for background tasks: subclasses implement work, and run passes it the arguments captured
 * at construction while reporting to an optional WorkerListener. run calls onWorkStart, then work,
 * then onWorkFinished, and any Throwable thrown in these steps is caught and passed to onWorkFail,
 * or logged when no listener is set.
 */
package com.hz.sdk.core.utils.task;

import com.hz.sdk.core.utils.LogUtils;

public abstract class Worker implements Runnable {

	public long workId = 0;
	public WorkerListener mWorkerStatus;
	public boolean mRunning;
	public Object[] params;
	// 任务类型
	public int mType;
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_PHOTO = 2;
	public static final int TYPE_PRECLICK = 3;

	public Worker(Object... arg) {
		mRunning = true;
		mType = TYPE_NORMAL;
		params = arg;
	}

	public Worker(WorkerListener listener, Object... arg) {
		mRunning = true;
		mType = TYPE_NORMAL;
		params = arg;
		mWorkerStatus = listener;
	}

	public abstract void work(Object... arg);
	
	public long getID () {
		return workId;
	}
	
	public void setID (long nLongID ) {
		workId = nLongID;
	}

	@Override
	public void run() {
		try {
			if (mWorkerStatus != null) {
				mWorkerStatus.onWorkStart(this);
			}
			// A throw from work skips onWorkFinished, so after start the listener sees either
			// finished or fail.
			work(params);

			if (mWorkerStatus != null) {
				mWorkerStatus.onWorkFinished(this);
			}

		} catch (Throwable tr) {
			if (mWorkerStatus != null) {
				mWorkerStatus.onWorkFail(this, tr);
			} else {
				LogUtils.e("worker fail", tr);
			}
		}
	}

    public void setStatusListener(WorkerListener listener) {
        mWorkerStatus = listener;
    }
}
