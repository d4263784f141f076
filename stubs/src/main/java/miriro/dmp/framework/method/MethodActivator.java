// Stand-in for the host framework: what a method plug-in hands to the host.
package miriro.dmp.framework.method;

public abstract class MethodActivator
{
	protected Method _method;

	public Method getMethod()
	{
		return _method;
	}
}
