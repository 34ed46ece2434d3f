/*
 * Changes the sizes and resizing period of one connection pool after prompting on the console. The
 * current values shown in the prompts come from the first container's data source. Each answer
 * that is not blank goes into one property table, and that same table is then sent with updateCP
 * to every container that getContainers() returns. If all four answers are blank, nothing is sent.
 */
package jeus.util.console.command;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;

import jeus.jdbc.info.CPInfo;
import jeus.util.console.Argument;

/**
 * jdbcreconfig: asks for the new sizes and resizing period of a connection pool and applies them;
 * an empty answer keeps the value.
 */
public class JDBCReconfigCommand extends JDBCCommand {
	private final BufferedReader input;
	private final Argument poolArg;

	public JDBCReconfigCommand(BufferedReader input) {
		this(null, null, input);
	}

	public JDBCReconfigCommand(MBeanServerConnection utility, String container, BufferedReader input) {
		super("jdbcreconfig", "change the sizes and the resizing period of a connection pool", utility, container);
		this.input = input;
		poolArg = new Argument("pool", "the connection pool");
		registerArgument(poolArg);
	}

	public void run(PrintStream out) throws Exception {
		String pool = poolArg.getValue();
		String[] containers = getContainers();
		CPInfo info = getDataSources(containers[0], pool)[0].getCPInfo();
		Hashtable<String, String> properties = new Hashtable<String, String>();
		ask(out, properties, "MinPoolSize", "min", info.getMin());
		ask(out, properties, "MaxPoolSize", "max", info.getMax());
		ask(out, properties, "PoolSizeStep", "step", info.getStep());
		ask(out, properties, "PoolPeriod", "period", info.getResizingPeriod());
		if (properties.isEmpty()) {
			out.println("nothing is changed");
			return;
		}
		for (int i = 0; i < containers.length; i++) {
			getJDBCResource(containers[i]).updateCP(pool, properties);
			out.println(pool + " of " + containers[i] + " is reconfigured: " + properties);
		}
	}

	/**
	 * Prompts with the current value, for example "min [5]>", and reads one line. A blank line or
	 * end of input leaves the key out; " 20 " is stored as "20". A non-numeric answer throws
	 * NumberFormatException, which leaves run before any container is updated.
	 */
	private void ask(PrintStream out, Hashtable<String, String> properties, String key, String name, Object current)
			throws Exception {
		out.print(name + " [" + current + "]>");
		out.flush();
		String answer = input.readLine();
		if (answer != null && answer.trim().length() > 0)
			properties.put(key, String.valueOf(Long.parseLong(answer.trim())));
	}
}
