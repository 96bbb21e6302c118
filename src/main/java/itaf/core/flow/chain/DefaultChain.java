package itaf.core.flow.chain;

import itaf.core.flow.IChain;
import itaf.core.flow.ICommand;
import itaf.core.flow.IContext;

import java.util.Iterator;
import java.util.List;

/**
 * 默认Chain
 */
public class DefaultChain implements IChain {
	/**
	 * command chain
	 */
	private List<ICommand> commands;

	public List<ICommand> getCommands() {
		return this.commands;
	}

	public void setCommands(List<ICommand> list) {
		this.commands = list;
	}

	/* javadoc inherited */
	public void execute(IContext context) {
		// A null context is rejected before any command runs.
		if (context == null) {
			throw new IllegalArgumentException();
		}

		// commands must be set first; an empty list runs nothing.
		Iterator<ICommand> it = commands.iterator();

		while (it.hasNext()) {
			ICommand command = it.next();
			// a failing command stops the chain, and its exception reaches the caller
			boolean isSuccess = command.execute(context);

			// The first command returning true ends the chain and later commands are skipped.
			if (isSuccess) {
				break;
			}
		}

	}
}
