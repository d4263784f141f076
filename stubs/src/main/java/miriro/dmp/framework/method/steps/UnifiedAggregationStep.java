// Stand-in for the host framework: aggregates the unified assessments of each alternative.
package miriro.dmp.framework.method.steps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.valuation.FuzzyValuation;
import miriro.valuation.TwoTuple;

public class UnifiedAggregationStep
{
	protected Problem _unified;
	protected AggregationProcess _aggregationProcess;

	public UnifiedAggregationStep(Problem unified, AggregationProcess aggregationProcess)
	{
		_unified = unified;
		_aggregationProcess = aggregationProcess;
	}

	public ProblemResult aggregateAlternatives()
	{
		return aggregate(leaves(ProblemElementType.Alternative).toArray());
	}

	/**
	 * For each alternative, the weighted mean of its assessments over the leaf experts and leaf
	 * criteria, weighted by the expert's weight times the criterion's; fuzzy sets degree by degree.
	 * An alternative without assessments has no value.
	 */
	protected ProblemResult aggregate(Object[] alternatives)
	{
		Map<ProblemElement, Object> values = new LinkedHashMap<ProblemElement, Object>();
		List<ProblemElement> experts = leaves(ProblemElementType.Expert);
		List<ProblemElement> criteria = leaves(ProblemElementType.Criterion);

		for (Object alternative : alternatives)
		{
			Object first = null;
			double[] sum = null;
			double total = 0;

			for (ProblemElement expert : experts)
			{
				for (ProblemElement criterion : criteria)
				{
					Object value = _unified.getEvaluations().getAll().get(Arrays.<Object>asList(expert, alternative, criterion));

					if (value != null)
					{
						double weight = _aggregationProcess.getWeight(expert) * _aggregationProcess.getWeight(criterion);
						double[] parts = value instanceof TwoTuple ? new double[] { ((TwoTuple) value).getBeta() } : ((FuzzyValuation) value).getDegrees();

						if (first == null)
						{
							first = value;
							sum = new double[parts.length];
						}
						for (int i = 0; i < parts.length; i++)
						{
							sum[i] += weight * parts[i];
						}
						total += weight;
					}
				}
			}
			if (first != null)
			{
				for (int i = 0; i < sum.length; i++)
				{
					sum[i] /= total;
				}
				values.put((ProblemElement) alternative, first instanceof TwoTuple ? new TwoTuple(((TwoTuple) first).getDomain(), sum[0]) : new FuzzyValuation(((FuzzyValuation) first).getDomain(), sum));
			}
		}
		return new ProblemResult(values);
	}

	private List<ProblemElement> leaves(ProblemElementType type)
	{
		FrameworkElements frameworkElements = _unified.getFramework().getFrameworkElements();
		ElementManager manager = frameworkElements.getElementManager(type);
		List<ProblemElement> result = new LinkedList<ProblemElement>();

		for (ProblemElement element : manager.getAll())
		{
			if (manager.getElementSons(element).length == 0)
			{
				result.add(element);
			}
		}
		return result;
	}
}
