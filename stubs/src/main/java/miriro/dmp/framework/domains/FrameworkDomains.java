// Stand-in for the host framework: the domains of a problem by name.
package miriro.dmp.framework.domains;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import miriro.valuation.domain.IDomain;

public class FrameworkDomains
{
	private Map<String, IDomain> _domains = new LinkedHashMap<String, IDomain>();

	public Map<String, IDomain> getDomains()
	{
		return _domains;
	}

	/**
	 * The names of the domains whose class's toString() is the given one.
	 */
	public String[] getAllDomainsNames(String domainClass)
	{
		List<String> names = new LinkedList<String>();

		for (Map.Entry<String, IDomain> entry : _domains.entrySet())
		{
			if (entry.getValue().getClass().toString().equals(domainClass))
			{
				names.add(entry.getKey());
			}
		}
		return names.toArray(new String[0]);
	}
}
