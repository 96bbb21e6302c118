package itaf.core.thread.future;

import itaf.core.log.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One-shot result holder: the latch starts at 1, so the first done() or cancel() releases every
 * waiter for good.
 */
public abstract  class AbstractFuture<ID, T> implements Future<ID, T> {

	/**
	 * In seconds, as used by getObj().
	 */
	private final int DEFAULT_TIMEOUT = 50;

	protected Logger log = LoggerFactory.getLogger(this.getClass());

	private final CountDownLatch latch = new CountDownLatch(1);

	private volatile T obj;

	private ID id;

	/**
	 * The cause is not stored; this only releases waiters like done().
	 */
	public void cancel(Throwable cause) {

		latch.countDown();
	}

	public AbstractFuture(ID id, T obj) {
		setId(id);
		this.obj = obj;
	}

	/**
	 * get Object until timeout
	 * 
	 * @param timeout
	 * @param unit
	 * @return
	 */
	public T getObj(long timeout, TimeUnit unit) {
		try {
			// The await result is ignored, so on timeout the current obj is still returned, which
			// may be the constructor value or null.
			latch.await(timeout, unit);
			return obj;
		} catch (InterruptedException e) {
			// On interrupt the caller gets null, and the thread keeps its interrupt status.
			LogUtil.error(log, e);
			Thread.currentThread().interrupt();
		}
		return null;
	}

	public void done() {
		latch.countDown();
	}

	/**
	 * get Object
	 * 
	 * @return
	 */
	public T getObj() {
		return getObj(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
	}

	public void setObj(T obj) {
		this.obj = obj;
	}

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}
}
