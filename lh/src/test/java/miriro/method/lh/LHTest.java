/*
 * Drives the LH method on a problem with domains of 3 and 9 labels, with e2 weighing 3 and results
 * shown on d3. One shared method object serves every test. run calls test(problem) and expects 0,
 * then each step in getProcess order, then Filter, and levels() reads the hierarchy that the last
 * test call built.
 */
package miriro.method.lh;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

import miriro.dmp.Problem;
import miriro.dmp.ProblemLoader;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.valuation.domain.IDomain;

public class LHTest
{
	private static final String PROBLEM = "domain d3 low medium high\ndomain d9 n1 n2 n3 n4 n5 n6 n7 n8 n9\n"
			+ "expert e1\nexpert e2\ncriterion c1\nalternative a1\nalternative a2\n"
			+ "assess e1 a1 c1 d3 high\nassess e1 a2 c1 d3 medium\nassess e2 a1 c1 d9 n6\nassess e2 a2 c1 d9 n2\n"
			+ "weight e2 3\nselect d3\nfilter a1\n";

	private Method _method = Activator.getActivator().getMethod();

	private ProblemLoader load(String text) throws IOException
	{
		return new ProblemLoader(new StringReader(text));
	}

	/**
	 * Runs the process as the host does, up to the given step or through Filter, and returns the
	 * last result.
	 */
	private Object run(ProblemLoader loader, String last)
	{
		Problem problem = loader.getProblem();
		// These are paired with the steps of getProcess by position, so they must follow its
		// order.
		Object[] params = { problem, problem.getAdjustments().getAggregationProcess(), loader.getSelected() };
		String[] process = _method.getProcess();

		assertEquals(0, _method.test(problem));
		for (int i = 0; i < process.length; i++)
		{
			Object result = _method.step(process[i], params[i]);

			if (process[i].equals(last))
			{
				return result;
			}
		}
		return _method.step("Filter", loader.getFilter());
	}

	/**
	 * The levels of the hierarchy, each with its domain's name.
	 */
	private String levels()
	{
		StringBuilder result = new StringBuilder();

		// Each level starts with its tag, followed by its domain's name.
		for (Object[] level : ((LH) _method).getLHDomains())
		{
			result.append(result.length() == 0 ? "" : ", ").append(level[0]).append(" ").append(level[1]);
		}
		return result.toString();
	}

	/**
	 * test alone builds the hierarchy. From 3 labels each level doubles the gaps, giving 3, 5 and
	 * 9, and the missing 5-label level is generated.
	 */
	@Test
	public void checksAProblemAndBuildsTheHierarchy() throws IOException
	{
		assertEquals(0, _method.test(load(PROBLEM).getProblem()));
		assertEquals("l(1,3) d3, l(2,5) generate, l(3,9) d9", levels());
		assertEquals(9, ((LH) _method).getUnificationDomain().cardinality());
	}

	/**
	 * Each assessment lands on the 9-label level. For example, medium is label 1 of 3, so it goes
	 * to 1/2 of 8 steps, which is n5.
	 */
	@Test
	public void unifies() throws IOException
	{
		assertEquals("{[e1, a1, c1]=(n9, 0.00), [e1, a2, c1]=(n5, 0.00), [e2, a1, c1]=(n6, 0.00), [e2, a2, c1]=(n2, 0.00)}", run(load(PROBLEM), "Unification").toString());
	}

	/**
	 * a1 is (8 + 3·5)/4 = 5.75, which is n7 minus 0.25. a2 is (4 + 3·1)/4 = 1.75, which is n3
	 * minus 0.25.
	 */
	@Test
	public void aggregates() throws IOException
	{
		assertEquals("{a1=(n7, -0.25), a2=(n3, -0.25)}", run(load(PROBLEM), "Aggregation process").toString());
	}

	/**
	 * On d3, 5.75·2/8 = 1.44, which is medium plus 0.44.
	 */
	@Test
	public void filtersInTheResultsDomain() throws IOException
	{
		ProblemLoader loader = load(PROBLEM);

		assertEquals("{a1=(medium, 0.44)}", run(loader, "Filter").toString());
		// The unification domain itself as results domain: no transform.
		_method.step("Select results domain", ((LH) _method).getUnificationDomain());
		assertEquals("{a1=(n7, -0.25)}", _method.step("Filter", loader.getFilter()).toString());
	}

	/**
	 * Code 3 comes from an expert with no assessments or from a lone expert, and 8 from a triple
	 * on an empty anonymous IDomain. Code 13 comes from an unbalanced d3, and 14 from a d9 that
	 * keeps only 3 labels like d3.
	 */
	@Test
	public void testCodes() throws IOException
	{
		Problem otherDomain = load(PROBLEM).getProblem();
		FrameworkElements elements = otherDomain.getFramework().getFrameworkElements();

		otherDomain.getAdjustments().getElementsDomains().setDomain(elements.getElementManager(ProblemElementType.Expert).getElement("e2"),
				elements.getElementManager(ProblemElementType.Alternative).getElement("a2"),
				elements.getElementManager(ProblemElementType.Criterion).getElement("c1"), "other", new IDomain()
				{
				});
		assertEquals(3, _method.test(load(PROBLEM + "expert e3\n").getProblem()));
		assertEquals(3, _method.test(load("expert e1\n").getProblem()));
		assertEquals(8, _method.test(otherDomain));
		assertEquals(13, _method.test(load(PROBLEM.replace("domain d3 low medium high", "unbalanced d3 low:3:0 medium:5:2 high:3:2")).getProblem()));
		assertEquals(14, _method.test(load(PROBLEM.replace("domain d9 n1 n2 n3 n4 n5 n6 n7 n8 n9", "domain d9 n1 n2 n6")).getProblem()));
		// 7 labels is no level after 3: the next are 5 and 9.
		assertEquals(15, _method.test(load(PROBLEM.replace(" n8 n9", "")).getProblem()));
	}

	/**
	 * Replacing d9 by 17 labels and naming the 3-label domain generate gives levels of 3, 5, 9 and
	 * 17 labels. The two missing levels take the names generate_1 and generate_2.
	 */
	@Test
	public void generatesLevelsBetweenUserLevelsUnderFreeNames() throws IOException
	{
		String problem = PROBLEM.replace("d9 n1 n2 n3 n4 n5 n6 n7 n8 n9", "d17 n1 n2 n3 n4 n5 n6 n7 n8 n9 n10 n11 n12 n13 n14 n15 n16 n17").replace(" d9 ", " d17 ");

		assertEquals(0, _method.test(load(problem.replace("d3", "generate")).getProblem()));
		assertEquals("l(1,3) generate, l(2,5) generate_1, l(3,9) generate_2, l(4,17) d17", levels());
	}
}
