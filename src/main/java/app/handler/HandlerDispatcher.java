/*
 * Posts runnables to a Handler wrapped in WeakTask objects that hold them only weakly, while a
 * doubly linked list anchored at sentinel holds each runnable strongly until it runs or is
 * cancelled. wrap links a new node beside sentinel. A running WeakTask first unlinks its node,
 * then runs the runnable if it is still reachable. cancel finds the node by identity, unlinks it
 * and removes its WeakTask from the Handler queue.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HandlerDispatcher {

	@VisibleForTesting
	public final ListNode sentinel;
	public final CallbackHandler handler;
	public Lock lock;

	public HandlerDispatcher() {
		lock = new ReentrantLock();
		sentinel = new ListNode(lock, null);
		// The no-argument Handler constructor binds to the constructing thread's Looper, so posted
		// tasks run on that thread.
		handler = new CallbackHandler();
	}

	public final boolean post(@NonNull Runnable runnable) {
		return handler.post(wrap(runnable));
	}

	public final boolean postDelayed(Runnable runnable, long delayMillis) {
		return handler.postDelayed(wrap(runnable), delayMillis);
	}

	/**
	 * Only the most recently posted node for this runnable is found, so a runnable posted twice
	 * needs two cancel calls; an unknown runnable does nothing.
	 */
	public final void cancel(Runnable runnable) {
		WeakTask task = sentinel.findTask(runnable);
		if (task != null) {
			handler.removeCallbacks(task);
		}
	}

	public final WeakTask wrap(@NonNull Runnable runnable) {
		Objects.requireNonNull(runnable, "Runnable can't be null");
		ListNode node = new ListNode(lock, runnable);
		sentinel.insert(node);
		return node.task;
	}

	public static class CallbackHandler extends Handler {
		@Nullable
		public final WeakReference<Callback> callbackRef;

		public CallbackHandler() {
			this.callbackRef = null;
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			if (callbackRef == null) {
				return;
			}

			Callback callback = callbackRef.get();
			if (callback == null) {
				return;
			}
			callback.handleMessage(msg);
		}
	}

	public static class ListNode {
		@NonNull
		public final Runnable runnable;
		@NonNull
		public final WeakTask task;
		@NonNull
		public Lock lock;
		//keep references in a doubly linked-list
		@Nullable
		public ListNode next;
		@Nullable
		public ListNode previous;

		public ListNode(@NonNull Lock lock, @NonNull Runnable runnable) {
			this.runnable = runnable;
			this.lock = lock;
			// The wrapper refers weakly to both the runnable and this node, so the Handler queue
			// alone keeps neither of them alive.
			this.task = new WeakTask(new WeakReference<>(runnable), new WeakReference<>(this));
		}

		/**
		 * Links newNode between this node's previous and this node, so inserting through sentinel
		 * puts the newest node at sentinel.previous.
		 */
		public void insert(@NonNull ListNode newNode) {
			lock.lock();
			try {
				if (previous != null) {
					previous.next = newNode;
				}
				newNode.previous = previous;
				previous = newNode;

				newNode.next = this;
			} finally {
				lock.unlock();
			}

		}

		public WeakTask remove() {
			lock.lock();
			try {
				if (next != null) {
					next.previous = previous;
				}
				if (previous != null) {
					previous.next = next;
				}
				next = null;
				previous = null;
			} finally {
				lock.unlock();
			}
			return task;
		}

		@Nullable
		public WeakTask findTask(Runnable runnable) {
			// remove takes the same lock again; this works because the lock is reentrant and
			// shared by every node.
			lock.lock();
			try {
				ListNode curr = previous;
				while (curr != null) {
					if (curr.runnable == runnable) {
						return curr.remove();
					}
					curr = curr.previous;
				}
				return null;
			} finally {
				lock.unlock();
			}
		}
	}

	public static class WeakTask implements Runnable {
		public final WeakReference<Runnable> runnableRef;
		public final WeakReference<ListNode> nodeRef;

		public WeakTask(WeakReference<Runnable> runnableRef, WeakReference<ListNode> nodeRef) {
			this.runnableRef = runnableRef;
			this.nodeRef = nodeRef;
		}

		@Override
		public void run() {
			Runnable runnable = runnableRef.get();
			ListNode node = nodeRef.get();

			if (node != null) {
				node.remove();
			}
			// If the runnable is not strongly reachable - do not invoke it
			if (runnable != null) {
				runnable.run();
			}
		}
	}
}
