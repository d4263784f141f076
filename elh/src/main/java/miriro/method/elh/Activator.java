/*
 * Holds a single eagerly built activator whose inherited method field is an ELH instance.
 */
package miriro.method.elh;

import miriro.dmp.framework.method.MethodActivator;

public class Activator extends MethodActivator
{
	private static Activator _activator = new Activator();
	
	private Activator()
	{
		_method = new ELH();
	}
	
	public static Activator getActivator()
	{
		return _activator;
	}
}
