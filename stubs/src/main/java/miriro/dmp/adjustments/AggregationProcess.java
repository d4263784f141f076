// Stand-in for the host framework: the weights of the experts and criteria, 1 where none is given.
package miriro.dmp.adjustments;

import java.util.HashMap;
import java.util.Map;

import miriro.dmp.framework.elements.ProblemElement;

public class AggregationProcess
{
	private Map<ProblemElement, Double> _weights = new HashMap<ProblemElement, Double>();

	public void setWeight(ProblemElement element, double weight)
	{
		_weights.put(element, weight);
	}

	public double getWeight(ProblemElement element)
	{
		Double weight = _weights.get(element);

		return weight == null ? 1 : weight;
	}
}
