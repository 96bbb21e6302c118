/*
 * Template for request handlers. handle reads raw input from a channel and optionally reshapes it.
 * It then runs the input through the core controller inside a context and writes the context's
 * data map back. Subclasses define reading, writing, error replies and context creation. The
 * controller and the two optional transformers are injected through setters before use. Any
 * exception in the pipeline, including one thrown while writing, is routed to
 * writeChannelForException.
 */
package itaf.core.remoting.handler;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.flow.IContext;
import itaf.core.flow.IController;
import itaf.core.log.LogUtil;
import itaf.core.remoting.IChannel;
import itaf.core.remoting.IHandler;
import itaf.core.transform.ITransform;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHandler implements IHandler {

	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	private IController coreController;
	private ITransform incomeObjectTransformer;
	private ITransform returnObjectTransformer;

	public IController getCoreController() {
		return coreController;
	}

	public void setCoreController(IController coreController) {
		this.coreController = coreController;
	}

	public ITransform getIncomeObjectTransformer() {
		return incomeObjectTransformer;
	}

	public void setIncomeObjectTransformer(ITransform incomeObjectTransformer) {
		this.incomeObjectTransformer = incomeObjectTransformer;
	}

	public ITransform getReturnObjectTransformer() {
		return returnObjectTransformer;
	}

	public void setReturnObjectTransformer(ITransform returnObjectTransformer) {
		this.returnObjectTransformer = returnObjectTransformer;
	}

	/**
	 * 从channel中读取数据
	 * 
	 * @return
	 */
	abstract protected Object readChannel(IChannel channel);

	/**
	 * 向channel中写数据
	 * 
	 */
	abstract protected void writeChannel(IChannel channel, Object writeObject, IContext context);

	/**
	 * 当有异常时，向channel写数据
	 * 
	 */
	abstract protected void writeChannelForException(IChannel channel, Exception e, Map<String, Throwable> throwableMap);

	/**
	 * 创建主要数据载体上下文对象
	 * 
	 * @param id
	 * @param input
	 * @param channel
	 * @return
	 */
	abstract protected IContext createContext(String id, Map<String, Object> input, IChannel channel);

	@Override
	public final void handle(IChannel channel) {
		try {
			// 1、读取通道数据
			Object inObject = readChannel(channel);
			LogUtil.debug(logger, "input-> {0}", inObject);
			// A null read ends handling silently, with no reply and no error reply written.
			if (inObject == null) {
				return;
			}
			// The incoming transformer runs before the Map cast in handleInternal, so its output
			// must be a Map for the request to succeed.
			if (incomeObjectTransformer != null) {
				inObject = incomeObjectTransformer.format(inObject);
				LogUtil.debug(logger, "after income object transformer input->{0}", inObject);
			}

			// 2、处理数据
			InnerResult result = handleInternal(channel, inObject);

			// 3、写通道数据
			writeChannel(result.channel, result.writeObject, result.context);
		} catch (Exception e) {
			try {
				// 写通道异常信息
				writeChannelForException(channel, e, null);
			} catch (Exception e1) {
				// A failure while writing the error reply is only printed to stderr, so no
				// Exception escapes handle.
				e1.printStackTrace();
			}
		}
	}

	/**
	 * inData must be a Map holding a String under "transactionid". Otherwise the casts throw, or a
	 * missing id raises REQUEST_PARAM_NULLVALUE, and handle turns that into an error reply.
	 */
	private InnerResult handleInternal(IChannel channel, Object inData) throws Exception {
		// 1、初始化处理上下文对象
		Map<String, Object> input = (Map<String, Object>) inData;
		String id = (String) input.get("transactionid");
		if (id == null) {
			LogUtil.error(logger, "can't resolve id.");
			throw new ItafException(CoreExceptionEnum.REQUEST_PARAM_NULLVALUE, "can't resolve id.");
		}
		// 2、创建执行上下文对象
		IContext context = createContext(id, input, channel);

		// 3、执行
		coreController.execute(context);

		// 4、返回结构转换
		Map<?, ?> ret = context.getDataMap();
		// The outgoing transformer's result is cast back to Map, so it must return one.
		if (null != returnObjectTransformer) {
			ret = (Map<?, ?>) returnObjectTransformer.format(ret);
		}
		return new InnerResult(channel, ret, context);
	}

	/**
	 * Carries the channel, reply object and context out of handleInternal for the writeChannel
	 * call.
	 */
	class InnerResult {
		private IChannel channel;
		private Object writeObject;
		private IContext context;

		InnerResult(IChannel channel, Object writeObject, IContext context) {
			this.channel = channel;
			this.writeObject = writeObject;
			this.context = context;
		}
	}
}
