// Stand-in for the host framework: carries each assessment on an unbalanced set to the finest
// level of its linguistic hierarchy.
package miriro.dmp.framework.method.steps;

import java.util.List;
import java.util.Map;

import miriro.dmp.Evaluations;
import miriro.dmp.Problem;
import miriro.valuation.TwoTuple;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.UnbalancedInfo;

public class UnificationInTHGLSStep
{
	public static Problem unification(Problem problem, FuzzySet unbalanced)
	{
		Problem result = new Problem(problem.getFramework(), problem.getAdjustments(), new Evaluations());
		UnbalancedInfo unbalancedInfo = unbalanced.getUnbalancedInfo();
		List<FuzzySet> lh = unbalancedInfo.getLH();
		FuzzySet finest = lh.get(lh.size() - 1);

		for (Map.Entry<List<Object>, Object> entry : problem.getEvaluations().getAll().entrySet())
		{
			int label = ((TwoTuple) entry.getValue()).getLabel();

			result.getEvaluations().getAll().put(entry.getKey(), new TwoTuple(finest, unbalancedInfo.getPlace(label)));
		}
		return result;
	}
}
