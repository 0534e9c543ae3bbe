package com.lanmezo.android.sdk;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步任务，用于子线程处理并返回到主线程的需求
 *
 */
public abstract class LanmezoAsyncTask {
	private static final ThreadFactory threadFactory = new BackgroundThreadFactory();

    /**
     * Capacity 10. Beyond 5 core threads, tasks queue here. Once the queue is full, threads grow
     * up to 128. Past that, the oldest queued task is dropped without notice.
     */
    private static final BlockingQueue workQueue =
            new LinkedBlockingQueue(10);

    /**
     * Idle threads above the core count exit after 1 second.
     */
    public static final Executor threadPoolExecutor
            = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory,
			    new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Runs tasks one at a time in submission order.
     */
    public static final Executor serialExecutor = Executors.newSingleThreadExecutor(threadFactory);
    public static final Executor fixedExecutor = Executors.newFixedThreadPool(2, threadFactory);

    /**
     * execute() uses the serial executor unless this field is changed.
     */
    private static volatile Executor defaultExecutor = LanmezoAsyncTask.serialExecutor;

    public LanmezoAsyncTask() {
    }
    
    /**
     * 子线程处理过程
     * 
     * @param params 外部传进来的参数集合
     * @return 子线程处理的结果对象
     */
	protected abstract Object doInBackground(Object... params);
	
    /**
     * 主线程第一步处理，执行子线程之前的最后一步初始化操作
     */
	protected void onPreExecute() {
	}

	/**
	 * 将子线程的结果返回到了主线程
	 * 
	 * @param result 子线程的处理结果
	 */
	protected void onPostExecute(Object result) {
    }

	/**
	 * 取消执行
	 * 
	 * @param mayInterruptIfRunning 是否可以中间打断
	 * @return 返回是否执行取消成功
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before cancelling the future, so finish sees the cancellation even if
		// the work has already completed.
		cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

	/**
	 * 处理外部取消的情况
	 */
	protected void onCancelled() {
    }

	/**
	 * 处理有返回结果的外部取消情况
	 * 
	 * @param result 子线程执行的结果
	 */
	protected void onCancelledWithResult(Object result) {
        onCancelled();
    }

	/**
	 * 处理主线程通知更新的情况
	 * 
	 * @param values 添加的要更新的参数值结合
	 */
	protected void onProgressUpdate(Object... values) {
    }

	/**
	 * 使用默认的执行器执行
	 * 
	 * @param params 外部传进来的参数
	 * @return 返回此异步任务
	 */
	public final LanmezoAsyncTask execute(Object... params) {
    	return executeOnExecutor(LanmezoAsyncTask.defaultExecutor, params);
    }

	/**
	 * 使用外部自定义的线程池，参见AirweAsyncTask中预定义的几种
	 * 
	 * @param exec 自定义的线程池
	 * @param params 外部传进来的参数
	 * @return 返回此异步任务
	 */
	public final LanmezoAsyncTask executeOnExecutor(Executor exec,
            Object... params) {
        // Tasks are one-shot: only a PENDING task may start.
        if (status != LanmezoTaskStatus.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = LanmezoTaskStatus.RUNNING;

        // Runs on the caller's thread before the work is submitted.
        onPreExecute();

        // Params are set before submission, so the worker sees them when it runs.
        worker.params = params;
        exec.execute(future);

        return this;
    }

	/**
	 * 返回此任务是否处于被外部取消的状态
	 * 
	 * @return 布尔标志
	 */
	public final boolean isCancelled() {
        return cancelled.get();
    }

    private Object postResult(Object result) {
        // The result goes to the shared resultHandler as message code 1.
        Message message = resultHandler.obtainMessage(1,
                new ResultMessage(this, result));
        message.sendToTarget();
        return result;
    }

    private void postResultIfNotInvoked(Object result) {
        // Posts only while taskInvoked is false.
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private volatile LanmezoTaskStatus status = LanmezoTaskStatus.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    final AtomicBoolean taskInvoked = new AtomicBoolean();
	private final TaskParams worker = new TaskWorker(this);
    private final FutureTask future = new TaskFuture(this, worker);
    private static final ResultHandler resultHandler = new ResultHandler();

	/**
	 * A cancelled task gets onCancelledWithResult, which defaults to onCancelled, instead of
	 * onPostExecute. Status becomes FINISHED only after the callback returns.
	 */
	void finish(Object result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
        	onPostExecute(result);
        }
		status = LanmezoTaskStatus.FINISHED;
    }
}
