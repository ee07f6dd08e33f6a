package typeface;

import androidx.appcompat.widget.a0_2;

import collection.SmallArrayMap;

import result.ResultListener;

import java.util.ArrayList;

/**
 * With kind 0, the result goes straight to target. With any other kind, target is a key into
 * TypefaceLoader.pendingRequests, and every listener waiting on that key is answered.
 */
public final class ResultCallback implements ResultListener {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void deliverResult(FontResult fontResult) {
        switch (kind) {
            case 0:
                // A null result is replaced by code -3, so target never receives null.
                if (fontResult == null) {
                    fontResult = new FontResult(-3);
                }
                ((a0_2) target).B(fontResult);
                return;
            default:
                ArrayList callbacks;
                // The waiting list is taken out under fontLock, so each key is answered at most
                // once. A second delivery for the same key finds nothing and returns.
                synchronized (TypefaceLoader.fontLock) {
                    SmallArrayMap requests = TypefaceLoader.pendingRequests;
                    callbacks = (ArrayList) requests.getOrDefault((String) target, null);
                    if (callbacks == null) {
                        return;
                    }
                    requests.remove((String) target);
                }
                // Notify the waiting callbacks outside the lock
                for (int i = 0; i < callbacks.size(); i++) {
                    ((ResultCallback) ((ResultListener) callbacks.get(i))).onResult(fontResult);
                }
                break;
        }
    }

    /**
     * Both kinds go through deliverResult. The argument must be a FontResult or null.
     */
    public final void onResult(Object obj) {
        switch (kind) {
            case 0:
                deliverResult((FontResult) obj);
                break;
            default:
                deliverResult((FontResult) obj);
                break;
        }
    }
}
