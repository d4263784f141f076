// Stand-in for the host framework: an ordered set of linguistic labels, read as triangular labels
// spread evenly over [0, 1]; an unbalanced set also carries its unbalanced information.
package miriro.valuation.domain.fuzzyset;

import java.util.Arrays;

import miriro.valuation.domain.IDomain;

public class FuzzySet implements IDomain
{
	private String[] _labels;
	private UnbalancedInfo _unbalancedInfo;

	public FuzzySet(String[] labels, UnbalancedInfo unbalancedInfo)
	{
		_labels = labels;
		_unbalancedInfo = unbalancedInfo;
	}

	public String[] getLabels()
	{
		return _labels;
	}

	public int cardinality()
	{
		return _labels.length;
	}

	public boolean isBLTS()
	{
		return _unbalancedInfo == null;
	}

	public UnbalancedInfo getUnbalancedInfo()
	{
		return _unbalancedInfo;
	}

	@Override
	public String toString()
	{
		return Arrays.toString(_labels);
	}
}
