// Stand-in for the host framework: the domains of the assessments and the aggregation process.
package miriro.dmp.adjustments;

public class Adjustments
{
	private ElementsDomains _elementsDomains = new ElementsDomains();
	private AggregationProcess _aggregationProcess = new AggregationProcess();

	public ElementsDomains getElementsDomains()
	{
		return _elementsDomains;
	}

	public AggregationProcess getAggregationProcess()
	{
		return _aggregationProcess;
	}
}
