// Stand-in for the host framework: an aggregation operator, only named by the plug-ins.
package miriro.aggregationoperator;

public interface AggregationOperator
{
}
