/*
 * Holds a single shared Activator, created when the class loads, whose method is a new
 * MultiGranularLinguistic instance.
 */
package miriro.method.multigranularlinguistic;

import miriro.dmp.framework.method.MethodActivator;

public class Activator extends MethodActivator {
	private static Activator _activator = new Activator();

	private Activator() {
		super();
		_method = new MultiGranularLinguistic();
	}

	public static Activator getActivator() {
		return _activator;
	}
}
