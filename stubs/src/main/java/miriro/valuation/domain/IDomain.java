// Stand-in for the host framework: any domain of assessments.
package miriro.valuation.domain;

public interface IDomain
{
}
