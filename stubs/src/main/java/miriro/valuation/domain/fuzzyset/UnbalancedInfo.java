// Stand-in for the host framework: the representation of an unbalanced set, for each label the
// level of the linguistic hierarchy (its number of labels) and the index there that represents it.
package miriro.valuation.domain.fuzzyset;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import miriro.valuation.domain.Activator;
import miriro.valuation.domain.DomainFactory;

public class UnbalancedInfo
{
	private String[] _labels;
	private int[] _levels;
	private int[] _indexes;

	public UnbalancedInfo(String[] labels, int[] levels, int[] indexes)
	{
		_labels = labels;
		_levels = levels;
		_indexes = indexes;
	}

	/**
	 * The levels that the representation names, ascending, each with the labels s0 to s(n-1).
	 */
	public List<FuzzySet> getLH()
	{
		Set<Integer> levels = new TreeSet<Integer>();
		List<FuzzySet> result = new LinkedList<FuzzySet>();
		DomainFactory domainFactory = Activator.getActivator().getDomainFactory();

		for (int level : _levels)
		{
			levels.add(level);
		}
		for (int level : levels)
		{
			String[] labels = new String[level];

			for (int i = 0; i < level; i++)
			{
				labels[i] = "s" + i;
			}
			result.add(domainFactory.buildFuzzySetDomain(labels));
		}
		return result;
	}

	/**
	 * The place of a label on the finest level of the hierarchy.
	 */
	public double getPlace(int label)
	{
		int finest = 0;

		for (int level : _levels)
		{
			finest = Math.max(finest, level);
		}
		return _indexes[label] * (finest - 1.0) / (_levels[label] - 1);
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < _labels.length; i++)
		{
			result.append(i == 0 ? "" : ", ").append(_labels[i]).append(" = l(").append(_levels[i]).append(") index ").append(_indexes[i]);
		}
		return result.toString();
	}
}
