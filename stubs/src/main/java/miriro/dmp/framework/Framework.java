// Stand-in for the host framework: the domains and elements of a problem.
package miriro.dmp.framework;

import miriro.dmp.framework.domains.FrameworkDomains;
import miriro.dmp.framework.elements.FrameworkElements;

public class Framework
{
	private FrameworkDomains _frameworkDomains = new FrameworkDomains();
	private FrameworkElements _frameworkElements = new FrameworkElements();

	public FrameworkDomains getFrameworkDomains()
	{
		return _frameworkDomains;
	}

	public FrameworkElements getFrameworkElements()
	{
		return _frameworkElements;
	}
}
