/*
 * Maps each method name given on the command line to its plug-in's Activator. It exits with 2 on a
 * wrong call and with 1 when test fails. Otherwise it feeds each process step the parameter that
 * getParams picks by step name.
 */
package miriro.example;

import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import miriro.dmp.Problem;
import miriro.dmp.ProblemLoader;
import miriro.dmp.framework.method.Method;
import miriro.dmp.framework.method.MethodActivator;

/**
 * Plays the host's part: reads a problem file, takes the method from its plug-in's Activator,
 * prints the code of test and, when it is 0, runs each step of the method's process, then Filter,
 * printing each result.
 */
public class Main
{
	public static void main(String[] args) throws IOException
	{
		// Insertion order makes the usage message list the names in the order they were put.
		Map<String, MethodActivator> activators = new LinkedHashMap<String, MethodActivator>();

		activators.put("elh", miriro.method.elh.Activator.getActivator());
		activators.put("lh", miriro.method.lh.Activator.getActivator());
		activators.put("multigranularlinguistic", miriro.method.multigranularlinguistic.Activator.getActivator());
		activators.put("unbalanced", miriro.method.unbalanced.Activator.getActivator());
		if (args.length != 2 || !activators.containsKey(args[0]))
		{
			System.err.println("usage: METHOD FILE, METHOD one of " + activators.keySet());
			System.exit(2);
		}

		Method method = activators.get(args[0]).getMethod();
		ProblemLoader loader = new ProblemLoader(new FileReader(args[1]));
		int code = method.test(loader.getProblem());

		System.out.println("test: " + code);
		if (code != 0)
		{
			System.exit(1);
		}
		for (String step : method.getProcess())
		{
			print(step, method.step(step, getParams(args[0], step, loader)));
		}
		print("Filter", method.step("Filter", loader.getFilter()));
	}

	private static Object getParams(String method, String step, ProblemLoader loader)
	{
		Problem problem = loader.getProblem();

		// This branch is checked before the general Unification case because the multigranular
		// method also needs the two-tuple choice. Swapping the branches would send it the bare
		// problem.
		if ("Unification".equals(step) && "multigranularlinguistic".equals(method))
		{
			return new Object[] { problem, loader.isTwoTuple() };
		}
		else if ("Generate unification domain".equals(step) || "Unification".equals(step))
		{
			return problem;
		}
		else if ("Aggregation process".equals(step))
		{
			return problem.getAdjustments().getAggregationProcess();
		}
		else if ("Select BLTS".equals(step) || "Select results domain".equals(step))
		{
			return loader.getSelected();
		}
		// Steps named in none of the branches get null.
		return null;
	}

	private static void print(String step, Object result)
	{
		// deepToString spells out nested arrays, such as the tag, name and set returned by domain
		// generation.
		System.out.println(step + ": " + (result instanceof Object[] ? Arrays.deepToString((Object[]) result) : result));
	}
}
