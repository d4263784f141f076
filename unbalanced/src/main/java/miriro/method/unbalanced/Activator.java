package miriro.method.unbalanced;

import miriro.dmp.framework.method.MethodActivator;

/**
 *
 * Esta clase es el punto de acceso a la clase que representa al metodo
 */
public class Activator extends MethodActivator
{
    /**
     * Created eagerly when the class loads, so getActivator always returns this one instance and
     * its single Unbalanced method.
     */
    private static Activator _activator = new Activator();



    /**
     * Contructor por defecto (privado para asignarle su unica instancia a la variable _activator)
     */
    private Activator()
    {
        _method = new Unbalanced();
    }

    /**
     * Este metodo es llamado para obtener la unica instancia (singleton) de la clase
     */
    public static Activator getActivator()
    {
        return _activator;
    }
}
