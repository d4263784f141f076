// Stand-in for the host framework: the elements of a problem, by type.
package miriro.dmp.framework.elements;

import java.util.EnumMap;
import java.util.Map;

public class FrameworkElements
{
	private Map<ProblemElementType, ElementManager> _managers = new EnumMap<ProblemElementType, ElementManager>(ProblemElementType.class);

	public FrameworkElements()
	{
		for (ProblemElementType type : ProblemElementType.values())
		{
			_managers.put(type, new ElementManager());
		}
	}

	public ElementManager getElementManager(ProblemElementType type)
	{
		return _managers.get(type);
	}
}
