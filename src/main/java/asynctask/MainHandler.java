/*
 * Runs on the given looper and delivers each AsyncResult sent as message 1 to its task's callback:
 * onCancelled when the cancelled flag is set, otherwise onPostExecute with the result. Other
 * message codes are ignored, and the status becomes FINISHED even when the task has no callback.
 */
package asynctask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalreren.audioeidtbox.loader.asynctask.AdvancedAsyncTaskStatus;

import media.TaskCallback;

/**
 * Hands a task's result to its callback on the main thread: message 1 carries an AsyncResult.
 */
public final class MainHandler extends Handler {

    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        AsyncResult asyncResult = (AsyncResult) msg.obj;
        TaskCallback callback = asyncResult.task.taskDefinition.callback;
        if (callback != null) {
            if (asyncResult.task.cancelled.get()) {
                callback.onCancelled();
            } else {
                callback.onPostExecute(asyncResult.result);
            }
        }
        asyncResult.task.status = AdvancedAsyncTaskStatus.FINISHED;
    }
}
