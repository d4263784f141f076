// Stand-in for the host framework: aggregates the unified assessments of the alternatives given.
package miriro.dmp.framework.method.steps;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.AggregationProcess;

public class UnifiedFilterStep extends UnifiedAggregationStep
{
	public UnifiedFilterStep(Problem unified, AggregationProcess aggregationProcess)
	{
		super(unified, aggregationProcess);
	}

	public ProblemResult filterAlternatives(Object[] alternatives)
	{
		return aggregate(alternatives);
	}
}
