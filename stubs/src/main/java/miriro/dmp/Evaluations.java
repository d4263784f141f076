// Stand-in for the host framework: the assessments of a problem, each under the list
// (expert, alternative, criterion).
package miriro.dmp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Evaluations
{
	private Map<List<Object>, Object> _all = new LinkedHashMap<List<Object>, Object>();

	public Map<List<Object>, Object> getAll()
	{
		return _all;
	}
}
