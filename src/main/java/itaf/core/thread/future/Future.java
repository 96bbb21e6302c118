package itaf.core.thread.future;

import java.util.concurrent.TimeUnit;

/**
 * 提交通用对象
 * 
 */
public interface Future<ID, T> {
	/**
	 * 取消
	 * 
	 * @param cause
	 */
	public void cancel(Throwable cause);

	/**
	 * get Object until timeout
	 * 
	 * @param timeout
	 * @param unit
	 * @return
	 */
	public T getObj(long timeout, TimeUnit unit);

	/**
	 * 回调
	 */
	public void done();

	/**
	 * get Object
	 * 
	 * @return
	 */
	public T getObj();

	/**
	 * 设置对象
	 * 
	 * @param obj
	 */
	public void setObj(T obj);

	/**
	 * 获取ID
	 * 
	 * @return
	 */
	public ID getId();

	/**
	 * 设置ID
	 * 
	 * @param id
	 */
	public void setId(ID id);
}
