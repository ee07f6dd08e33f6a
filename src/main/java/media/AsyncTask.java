/*
 * Runs one TaskDefinition on a thread pool shared by every instance and posts its result back to
 * the main thread. The constructor marks the task PENDING and calls init, which gets the shared
 * main-looper handler and builds the worker callable and the future that wraps it. execute may
 * succeed only once. It moves the task to RUNNING, calls onPreExecute on the calling thread,
 * passes the parameters to the callable and submits the future. postResult hands the result to the
 * main-thread handler. The static block builds the shared executor the first time the class loads.
 */
package media;

import android.os.Handler;
import android.os.Looper;

import com.dalreren.audioeidtbox.loader.asynctask.AdvancedAsyncTaskStatus;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import asynctask.AsyncResult;
import asynctask.ExecutorCompanion;
import asynctask.ExecutorHolder;
import asynctask.MainHandler;
import asynctask.TaskFuture;
import asynctask.WorkerCallable;

public final class AsyncTask {
   public static MainHandler mainThreadHandler;
   public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
   public final AtomicBoolean cancelled;
   public final AtomicBoolean taskInvoked;
   public WorkerCallable workerCallable;
   public TaskFuture futureTask;
   public volatile AdvancedAsyncTaskStatus status;
   public final TaskDefinition taskDefinition;
   public Handler handler;

   public final void execute(ThreadPoolExecutor executor, Object... params) {
      // A second call finds RUNNING or FINISHED and throws, so each instance runs at most once.
      if (this.status != AdvancedAsyncTaskStatus.PENDING) {
         switch (status) {
            case RUNNING -> throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED -> throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
         }

      }

      // Status changes before onPreExecute, so an execute call made from inside that callback
      // throws as well.
      this.status = AdvancedAsyncTaskStatus.RUNNING;
      TaskCallback callback = this.taskDefinition.callback;
      if (callback != null) {
         callback.onPreExecute();
      }
      // The parameters go onto the callable before submission, so the worker thread finds them
      // when the future runs.
      this.workerCallable.params = params;
      executor.execute(this.futureTask);
   }

   public final void init() {
      MainHandler mainHandler;
      // Locking on the class means concurrent constructions create only one MainHandler, and every
      // task shares it.
      synchronized (AsyncTask.class) {
         if (mainThreadHandler == null) {
            mainThreadHandler = new MainHandler(Looper.getMainLooper());
         }

         mainHandler = mainThreadHandler;
      }

      this.handler = mainHandler;
      this.workerCallable = new WorkerCallable(this);
      this.futureTask = new TaskFuture(this, this.workerCallable);
   }

   public final void postResult(Object result) {
      // Message code 1 carries an AsyncResult that pairs this task with its result, and
      // MainHandler receives it on the main looper.
      this.handler.obtainMessage(1, new AsyncResult(this, result)).sendToTarget();
   }

   public AsyncTask(TaskDefinition taskDefinition) {
      super();
      this.taskDefinition = taskDefinition;
      this.status = AdvancedAsyncTaskStatus.PENDING;
      this.cancelled = new AtomicBoolean();
      this.taskInvoked = new AtomicBoolean();
      this.init();
   }

   static {
      new ExecutorCompanion();
      // The holder and its executor are created only if absent, so an executor already built is
      // reused as it is.
      if (ExecutorHolder.instance == null) {
         ExecutorHolder.instance = new ExecutorHolder();
      }
      ExecutorHolder holder = ExecutorHolder.instance;
      ThreadPoolExecutor executor = holder.executor;
      if (executor == null) {
         int cpuCount = ExecutorHolder.cpuCount;
         // queue capacity grows with the number of processors
         holder.queueSize = cpuCount >= 8 ? 256 : cpuCount >= 4 ? 128 : 64;
         // PriorityBlockingQueue takes this number as its initial capacity; for example, six
         // processors give 128.
         holder.queue = new PriorityBlockingQueue<>(holder.queueSize);
         // Tasks the executor rejects make it drop the oldest queued task and try again.
         ThreadPoolExecutor.DiscardOldestPolicy policy = new ThreadPoolExecutor.DiscardOldestPolicy();
         holder.executor = new ThreadPoolExecutor(ExecutorHolder.corePoolSize, ExecutorHolder.maxPoolSize, 30L,
               TimeUnit.SECONDS, holder.queue, ExecutorHolder.threadFactory, policy);
         // Core threads also exit after 30 idle seconds, so an idle pool keeps no threads.
         holder.executor.allowCoreThreadTimeOut(true);
         executor = holder.executor;
      }
      THREAD_POOL_EXECUTOR = executor;
   }
}
