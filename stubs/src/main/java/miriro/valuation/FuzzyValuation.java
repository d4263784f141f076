// Stand-in for the host framework: a fuzzy set on a domain, a degree for each of its labels.
package miriro.valuation;

import java.util.Locale;

import miriro.valuation.domain.fuzzyset.FuzzySet;

public class FuzzyValuation
{
	private FuzzySet _domain;
	private double[] _degrees;

	public FuzzyValuation(FuzzySet domain, double[] degrees)
	{
		_domain = domain;
		_degrees = degrees;
	}

	public FuzzySet getDomain()
	{
		return _domain;
	}

	public double[] getDegrees()
	{
		return _degrees;
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder("{");

		for (int i = 0; i < _degrees.length; i++)
		{
			result.append(i == 0 ? "" : ", ").append(String.format(Locale.ROOT, "%.2f", _degrees[i]));
		}
		return result.append("}").toString();
	}
}
