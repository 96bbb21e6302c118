/*
 * Contract for sequence generators returning the current or next identifier as text.
 */
package itaf.core.sequence;

public interface ISequence {

	/**
	 * 获取当前序列号
	 */
	String nowVal();

	/**
	 * 获取下个序列号
	 */
	String nextVal();
}
