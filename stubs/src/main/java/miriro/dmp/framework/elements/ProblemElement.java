// Stand-in for the host framework: a named element, a son of its parent when it has one.
package miriro.dmp.framework.elements;

public class ProblemElement
{
	private String _name;
	private ProblemElement _parent;

	public ProblemElement(String name, ProblemElement parent)
	{
		_name = name;
		_parent = parent;
	}

	public String getName()
	{
		return _name;
	}

	public ProblemElement getParent()
	{
		return _parent;
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
