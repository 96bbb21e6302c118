/*
 * Binds AbstractManager's type parameters to String and DefaultFuture, adding no members.
 */
package itaf.core.thread.future;

import itaf.core.manager.AbstractManager;

public class DefaultFutureManager extends AbstractManager<String, DefaultFuture> {

}
