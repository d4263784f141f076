// Stand-in for the host framework: the entry point of its valuation plug-in.
package miriro.valuation.domain;

public class Activator
{
	private static Activator _activator = new Activator();
	private DomainFactory _domainFactory = new DomainFactory();

	public static Activator getActivator()
	{
		return _activator;
	}

	public DomainFactory getDomainFactory()
	{
		return _domainFactory;
	}
}
