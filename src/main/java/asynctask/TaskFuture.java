package asynctask;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;

import media.AsyncTask;

/**
 * The work item the shared pool runs. The pool's queue is a PriorityBlockingQueue, which needs
 * comparable items; futures compare by creation order, so waiting tasks run first-in first-out.
 */
public final class TaskFuture extends FutureTask<Object> implements Comparable<TaskFuture> {
    private static final AtomicLong created = new AtomicLong();
    public final AsyncTask task;
    private final long order = created.getAndIncrement();

    public TaskFuture(AsyncTask task, WorkerCallable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        // A future cancelled before its worker ran still posts, so the callback hears of it.
        if (this.task.taskInvoked.get()) {
            return;
        }
        try {
            this.task.postResult(get());
        } catch (CancellationException | InterruptedException e) {
            this.task.cancelled.set(true);
            this.task.postResult(null);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occurred while executing the task", e.getCause());
        }
    }

    @Override
    public int compareTo(TaskFuture other) {
        return Long.compare(this.order, other.order);
    }
}
