/*
 * Runs a flow for a context. It attaches the Spring application context, resolves the transaction
 * configuration, then executes the chain of that transaction's template. A bean named by the
 * transaction id replaces any transaction already on the context. Without such a bean the preset
 * transaction is used, and if there is none the call fails with UNDEFINED_TRANSACTION. Every
 * failure leaves as an ItafException.
 */
package itaf.core.flow.controller;

import itaf.core.CoreExceptionEnum;
import itaf.core.exception.ItafException;
import itaf.core.flow.IChain;
import itaf.core.flow.IContext;
import itaf.core.flow.IController;
import itaf.core.flow.ITransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ApplicationObjectSupport;

/**
 * Controller
 */
public class CoreController extends ApplicationObjectSupport implements IController {

	protected Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 执行业务逻辑
	 * 
	 * @param context
	 */
	public void execute(IContext context) {
		try {
			context.setApplicationContext(getApplicationContext());
			// A null id skips the bean lookup and relies on a transaction set earlier.
			if(context.getTransactionId()!=null&&getApplicationContext().containsBean(context.getTransactionId())){
				// The bean must implement ITransaction; otherwise the ClassCastException is
				// wrapped as UNKNOWN_EXCEPTION below.
				ITransaction transactionConfig = (ITransaction) this
						.getApplicationContext().getBean(context.getTransactionId());
				context.setTransaction(transactionConfig);
			}
			ITransaction transaction = context.getTransaction();
			if(transaction==null){
				throw new ItafException(CoreExceptionEnum.UNDEFINED_TRANSACTION,
						"Not have transaction in context,transid="+context.getTransactionId());
			}
			IChain chain = transaction.getTemplate().getChain();
			chain.execute(context);

		} catch (ItafException e) {
			// An ItafException, the one above included, keeps its own code.
			throw e;
		} catch (Throwable t) {
			// Any other failure is wrapped as UNKNOWN_EXCEPTION with the original as its cause.
			throw new ItafException(CoreExceptionEnum.UNKNOWN_EXCEPTION, t);
		}
	}

}
