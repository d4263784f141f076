// Stand-in for the host framework: reads a problem from the problem file format of the README,
// with the host's choices that the file gives.
package miriro.dmp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.valuation.TwoTuple;
import miriro.valuation.domain.Activator;
import miriro.valuation.domain.IDomain;
import miriro.valuation.domain.fuzzyset.FuzzySet;
import miriro.valuation.domain.fuzzyset.UnbalancedInfo;

public class ProblemLoader
{
	private Problem _problem = new Problem(new Framework(), new Adjustments(), new Evaluations());
	private FuzzySet _selected = null;
	private boolean _twoTuple = false;
	private List<ProblemElement> _filter = null;

	public ProblemLoader(Reader reader) throws IOException
	{
		BufferedReader lines = new BufferedReader(reader);
		Map<String, IDomain> domains = _problem.getFramework().getFrameworkDomains().getDomains();

		for (String line = lines.readLine(); line != null; line = lines.readLine())
		{
			String[] words = line.replaceAll("#.*", "").trim().split("\\s+");

			if ("domain".equals(words[0]))
			{
				domains.put(words[1], Activator.getActivator().getDomainFactory().buildFuzzySetDomain(Arrays.copyOfRange(words, 2, words.length)));
			}
			else if ("unbalanced".equals(words[0]))
			{
				String[] labels = new String[words.length - 2];
				int[] levels = new int[labels.length];
				int[] indexes = new int[labels.length];

				for (int i = 0; i < labels.length; i++)
				{
					String[] parts = words[i + 2].split(":");

					labels[i] = parts[0];
					levels[i] = Integer.parseInt(parts[1]);
					indexes[i] = Integer.parseInt(parts[2]);
				}
				domains.put(words[1], new FuzzySet(labels, new UnbalancedInfo(labels, levels, indexes)));
			}
			else if ("expert".equals(words[0]) || "criterion".equals(words[0]) || "alternative".equals(words[0]))
			{
				ElementManager manager = getManager(words[0]);

				manager.addElement(new ProblemElement(words[1], words.length > 2 ? manager.getElement(words[2]) : null));
			}
			else if ("assess".equals(words[0]))
			{
				ProblemElement expert = getManager("expert").getElement(words[1]);
				ProblemElement alternative = getManager("alternative").getElement(words[2]);
				ProblemElement criterion = getManager("criterion").getElement(words[3]);
				FuzzySet domain = (FuzzySet) domains.get(words[4]);

				_problem.getAdjustments().getElementsDomains().setDomain(expert, alternative, criterion, words[4], domain);
				_problem.getEvaluations().getAll().put(Arrays.<Object>asList(expert, alternative, criterion), new TwoTuple(domain, Arrays.asList(domain.getLabels()).indexOf(words[5]), 0));
			}
			else if ("weight".equals(words[0]))
			{
				ProblemElement element = getManager("expert").getElement(words[1]);

				_problem.getAdjustments().getAggregationProcess().setWeight(element != null ? element : getManager("criterion").getElement(words[1]), Double.parseDouble(words[2]));
			}
			else if ("select".equals(words[0]))
			{
				_selected = (FuzzySet) domains.get(words[1]);
			}
			else if ("twotuple".equals(words[0]))
			{
				_twoTuple = true;
			}
			else if ("filter".equals(words[0]))
			{
				_filter = new LinkedList<ProblemElement>();
				for (int i = 1; i < words.length; i++)
				{
					_filter.add(getManager("alternative").getElement(words[i]));
				}
			}
			else if (!words[0].isEmpty())
			{
				throw new IOException("unknown line: " + line);
			}
		}
	}

	private ElementManager getManager(String type)
	{
		FrameworkElements frameworkElements = _problem.getFramework().getFrameworkElements();

		return frameworkElements.getElementManager(ProblemElementType.valueOf(type.substring(0, 1).toUpperCase() + type.substring(1)));
	}

	public Problem getProblem()
	{
		return _problem;
	}

	/**
	 * The domain chosen at a Select step.
	 */
	public FuzzySet getSelected()
	{
		return _selected;
	}

	/**
	 * Whether multigranular unification aggregates 2-tuples.
	 */
	public boolean isTwoTuple()
	{
		return _twoTuple;
	}

	/**
	 * The alternatives kept by Filter, all when the file names none.
	 */
	public Object[] getFilter()
	{
		return _filter != null ? _filter.toArray() : getManager("alternative").getAll();
	}
}
