/*
 * Lifecycle contract that the bootstrap runtime starts and stops in order.
 */
package itaf.core.runtime;

public interface Container {
	/**
	 * 启动容器
	 */
	void start();

	/**
	 * 停止容器
	 */
	void stop();
}
