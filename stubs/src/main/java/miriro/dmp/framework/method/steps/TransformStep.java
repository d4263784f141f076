// Stand-in for the host framework: expresses 2-tuple results in another domain.
package miriro.dmp.framework.method.steps;

import java.util.LinkedHashMap;
import java.util.Map;

import miriro.dmp.ProblemResult;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.valuation.TwoTuple;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class TransformStep
{
	public static ProblemResult transform(ProblemResult result, FuzzySet domain)
	{
		Map<ProblemElement, Object> values = new LinkedHashMap<ProblemElement, Object>();

		for (Map.Entry<ProblemElement, Object> entry : result.getValues().entrySet())
		{
			TwoTuple value = (TwoTuple) entry.getValue();

			values.put(entry.getKey(), new TwoTuple(domain, value.getBeta() * (domain.cardinality() - 1) / (value.getDomain().cardinality() - 1)));
		}
		return new ProblemResult(values);
	}
}
