/*
 * A Consumer that routes a font load result by kind. Kind 0 reports it to the FontRequestCallback
 * held in target. Any other kind treats target as a request key and sends the result to every
 * callback waiting on that key in TypefaceLoader.pendingRequests. The key's entry is taken out
 * under fontLock, so each waiting list is delivered at most once.
 */
package typeface;

import androidx.collection.SimpleArrayMap;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;

import java.util.ArrayList;

public final class ResultCallback implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void deliverResult(FontResult fontResult) {
        switch (kind) {
            case 0:
                // A null result is reported as a font load error.
                if (fontResult == null) {
                    fontResult = new FontResult(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
                }
                FontsContractCompat.FontRequestCallback fontCallback = (FontsContractCompat.FontRequestCallback) target;
                // RESULT_OK goes to onTypefaceRetrieved; any other code is passed on as the
                // failure reason.
                if (fontResult.result == FontsContractCompat.FontRequestCallback.RESULT_OK) {
                    fontCallback.onTypefaceRetrieved(fontResult.typeface);
                } else {
                    fontCallback.onTypefaceRequestFailed(fontResult.result);
                }
                return;
            default:
                ArrayList<ResultCallback> callbacks;
                synchronized (TypefaceLoader.fontLock) {
                    SimpleArrayMap<String, ArrayList<ResultCallback>> requests = TypefaceLoader.pendingRequests;
                    callbacks = requests.getOrDefault((String) target, null);
                    // No entry means the key was already delivered or never registered, so no one
                    // is notified.
                    if (callbacks == null) {
                        return;
                    }
                    requests.remove((String) target);
                }
                // Notify the waiting callbacks outside the lock
                for (int i = 0; i < callbacks.size(); i++) {
                    // Each waiting callback gets the same FontResult instance.
                    callbacks.get(i).accept(fontResult);
                }
                break;
        }
    }

    @Override
    public final void accept(Object result) {
        // Both kinds take the same path, since the kind is acted on in deliverResult; the argument
        // must be a FontResult or null.
        switch (kind) {
            case 0:
                deliverResult((FontResult) result);
                break;
            default:
                deliverResult((FontResult) result);
                break;
        }
    }
}
