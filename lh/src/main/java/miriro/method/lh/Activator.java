/*
 * Creates one shared activator when the class loads, and its inherited method field holds a new LH
 * instance.
 */
package miriro.method.lh;

import miriro.dmp.framework.method.MethodActivator;

public class Activator extends MethodActivator {
  
  private static Activator _activator;
  
  static {
    _activator = new Activator(); 
  }
  
  private Activator() {
    _method = new LH();
  }
  
  public static Activator getActivator() {
    return _activator;
  }
}
