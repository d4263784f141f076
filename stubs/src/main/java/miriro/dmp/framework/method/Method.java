// Stand-in for the host framework: a method, run as test(problem), then step(name, params) for each
// name of its process in order, then step("Filter", alternatives).
package miriro.dmp.framework.method;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;

public abstract class Method
{
	protected String[] _process;
	protected int[] _conditions;

	public abstract ProblemResult evaluateProblem(Problem problem);

	public abstract Object step(String step, Object params);

	public abstract int test(Problem problem);

	public String[] getProcess()
	{
		return _process;
	}
}
