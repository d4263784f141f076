// Stand-in for the host framework: builds domains.
package miriro.valuation.domain;

import miriro.valuation.domain.fuzzyset.FuzzySet;

public class DomainFactory
{
	public FuzzySet buildFuzzySetDomain(String[] labels)
	{
		return new FuzzySet(labels, null);
	}
}
