package util;

import androidx.core.os.CancellationSignal;

/**
 * Forwards one cancel request to whatever signal is currently attached, including a signal
 * attached after cancel() has already run.
 */
public final class CancellationHolder {

    public CancellationSignal.OnCancelListener signal;
    public boolean cancelled;
    public boolean running;

    /**
     * Blocks while cancel() is running the old signal's callback, so a swap cannot overlap that
     * callback. Setting the same signal again does nothing. If the holder is already cancelled,
     * a new non-null signal is cancelled right away, outside the lock.
     */
    public final void setSignal(CancellationSignal.OnCancelListener newSignal) {
        synchronized (this) {
            while (this.running) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.signal == newSignal) {
                return;
            }
            this.signal = newSignal;
            if (!this.cancelled || newSignal == null) {
                return;
            }
        }
        newSignal.onCancel();
    }

    /**
     * Only the first call does any work; later calls return at once. The signal's cancel runs
     * outside the lock. `running` is always cleared and waiters woken, even when that callback
     * throws.
     */
    public final void cancel() {
        CancellationSignal.OnCancelListener current;
        synchronized (this) {
            if (!this.cancelled) {
                this.cancelled = true;
                this.running = true;
                current = this.signal;
            } else {
                return;
            }
        }
        if (current != null) {
            try {
                current.onCancel();
            } catch (Throwable th) {
                synchronized (this) {
                    this.running = false;
                    notifyAll();
                    throw th;
                }
            }
        }
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
    }
}
