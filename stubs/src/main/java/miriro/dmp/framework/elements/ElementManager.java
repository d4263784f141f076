// Stand-in for the host framework: the elements of one type, in the order given.
package miriro.dmp.framework.elements;

import java.util.LinkedList;
import java.util.List;

public class ElementManager
{
	private List<ProblemElement> _elements = new LinkedList<ProblemElement>();

	public void addElement(ProblemElement element)
	{
		_elements.add(element);
	}

	public ProblemElement getElement(String name)
	{
		for (ProblemElement element : _elements)
		{
			if (element.getName().equals(name))
			{
				return element;
			}
		}
		return null;
	}

	public ProblemElement[] getAll()
	{
		return _elements.toArray(new ProblemElement[0]);
	}

	public ProblemElement[] getElementSons(ProblemElement parent)
	{
		List<ProblemElement> sons = new LinkedList<ProblemElement>();

		for (ProblemElement element : _elements)
		{
			if (element.getParent() == parent)
			{
				sons.add(element);
			}
		}
		return sons.toArray(new ProblemElement[0]);
	}
}
