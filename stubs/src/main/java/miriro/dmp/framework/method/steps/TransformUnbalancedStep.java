// Stand-in for the host framework: expresses results on the finest level of a hierarchy in the
// unbalanced set.
package miriro.dmp.framework.method.steps;

import java.util.LinkedHashMap;
import java.util.Map;

import miriro.dmp.ProblemResult;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.valuation.TwoTuple;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.UnbalancedInfo;

public class TransformUnbalancedStep
{
	/**
	 * Each result becomes the label whose place on the finest level is nearest, with alpha the
	 * distance from that place.
	 */
	public static ProblemResult transform(ProblemResult result, FuzzySet unbalanced)
	{
		Map<ProblemElement, Object> values = new LinkedHashMap<ProblemElement, Object>();
		UnbalancedInfo unbalancedInfo = unbalanced.getUnbalancedInfo();

		for (Map.Entry<ProblemElement, Object> entry : result.getValues().entrySet())
		{
			double beta = ((TwoTuple) entry.getValue()).getBeta();
			int nearest = 0;

			for (int label = 1; label < unbalanced.cardinality(); label++)
			{
				if (Math.abs(beta - unbalancedInfo.getPlace(label)) < Math.abs(beta - unbalancedInfo.getPlace(nearest)))
				{
					nearest = label;
				}
			}
			values.put(entry.getKey(), new TwoTuple(unbalanced, nearest, beta - unbalancedInfo.getPlace(nearest)));
		}
		return new ProblemResult(values);
	}
}
