// Stand-in for the host framework: carries each assessment of a problem to one domain.
package miriro.dmp.framework.method.steps;

import java.util.List;
import java.util.Map;

import miriro.dmp.Evaluations;
import miriro.dmp.Problem;
import miriro.valuation.FuzzyValuation;
import miriro.valuation.TwoTuple;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class UnificationStep
{
	/**
	 * A new problem whose assessments are 2-tuples on the domain or, when twoTuple is false, fuzzy
	 * sets on it.
	 */
	public static Problem unification(Problem problem, FuzzySet domain, boolean twoTuple)
	{
		Problem result = new Problem(problem.getFramework(), problem.getAdjustments(), new Evaluations());
		double steps = domain.cardinality() - 1;

		for (Map.Entry<List<Object>, Object> entry : problem.getEvaluations().getAll().entrySet())
		{
			TwoTuple assessment = (TwoTuple) entry.getValue();
			double assessmentSteps = assessment.getDomain().cardinality() - 1;
			double place = assessment.getBeta() / assessmentSteps;
			Object unified;

			if (twoTuple)
			{
				unified = new TwoTuple(domain, place * steps);
			}
			else
			{
				double[] degrees = new double[domain.cardinality()];

				// The max-min degree of two triangular labels is where their facing sides cross.
				for (int k = 0; k < degrees.length; k++)
				{
					degrees[k] = Math.max(0, 1 - Math.abs(place - k / steps) / (1 / assessmentSteps + 1 / steps));
				}
				unified = new FuzzyValuation(domain, degrees);
			}
			result.getEvaluations().getAll().put(entry.getKey(), unified);
		}
		return result;
	}

	/**
	 * Each fuzzy set becomes the 2-tuple of the centre of its degrees.
	 */
	public static Problem unifiedEvaluationToTwoTuple(Problem problem, FuzzySet domain)
	{
		Problem result = new Problem(problem.getFramework(), problem.getAdjustments(), new Evaluations());

		for (Map.Entry<List<Object>, Object> entry : problem.getEvaluations().getAll().entrySet())
		{
			double[] degrees = ((FuzzyValuation) entry.getValue()).getDegrees();
			double weighted = 0;
			double sum = 0;

			for (int k = 0; k < degrees.length; k++)
			{
				weighted += k * degrees[k];
				sum += degrees[k];
			}
			result.getEvaluations().getAll().put(entry.getKey(), new TwoTuple(domain, weighted / sum));
		}
		return result;
	}
}
