// Stand-in for the host framework: a decision problem.
package miriro.dmp;

import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.framework.Framework;

public class Problem
{
	private Framework _framework;
	private Adjustments _adjustments;
	private Evaluations _evaluations;

	public Problem(Framework framework, Adjustments adjustments, Evaluations evaluations)
	{
		_framework = framework;
		_adjustments = adjustments;
		_evaluations = evaluations;
	}

	public Framework getFramework()
	{
		return _framework;
	}

	public Adjustments getAdjustments()
	{
		return _adjustments;
	}

	public Evaluations getEvaluations()
	{
		return _evaluations;
	}
}
