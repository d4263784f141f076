// Stand-in for the host framework: a linguistic 2-tuple, a label of a domain and a symbolic
// translation alpha.
package miriro.valuation;

import java.util.Locale;

import miriro.valuation.domain.fuzzyset.FuzzySet;

public class TwoTuple
{
	private FuzzySet _domain;
	private int _label;
	private double _alpha;

	public TwoTuple(FuzzySet domain, int label, double alpha)
	{
		_domain = domain;
		_label = label;
		_alpha = alpha;
	}

	/**
	 * The 2-tuple of beta, a place among the labels: the nearest label and what is left.
	 */
	public TwoTuple(FuzzySet domain, double beta)
	{
		this(domain, (int) Math.round(beta), beta - Math.round(beta));
	}

	public FuzzySet getDomain()
	{
		return _domain;
	}

	public int getLabel()
	{
		return _label;
	}

	public double getBeta()
	{
		return _label + _alpha;
	}

	@Override
	public String toString()
	{
		return "(" + _domain.getLabels()[_label] + ", " + String.format(Locale.ROOT, "%.2f", _alpha) + ")";
	}
}
