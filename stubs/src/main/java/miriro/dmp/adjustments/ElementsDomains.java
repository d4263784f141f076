// Stand-in for the host framework: the domain of each (expert, alternative, criterion).
package miriro.dmp.adjustments;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miriro.dmp.framework.elements.ProblemElement;
import miriro.valuation.domain.IDomain;

public class ElementsDomains
{
	private Map<List<Object>, Object[]> _domains = new HashMap<List<Object>, Object[]>();

	public void setDomain(ProblemElement expert, ProblemElement alternative, ProblemElement criterion, String name, IDomain domain)
	{
		_domains.put(Arrays.<Object>asList(expert, alternative, criterion), new Object[] { name, domain });
	}

	/**
	 * {name, domain}, or null when the triple has no domain.
	 */
	public Object[] generateDomain(ProblemElement expert, ProblemElement alternative, ProblemElement criterion)
	{
		return _domains.get(Arrays.<Object>asList(expert, alternative, criterion));
	}
}
