// Stand-in for the host framework: a value for each alternative.
package miriro.dmp;

import java.util.Map;

import miriro.dmp.framework.elements.ProblemElement;

public class ProblemResult
{
	private Map<ProblemElement, Object> _values;

	public ProblemResult(Map<ProblemElement, Object> values)
	{
		_values = values;
	}

	public Map<ProblemElement, Object> getValues()
	{
		return _values;
	}

	@Override
	public String toString()
	{
		return _values.toString();
	}
}
