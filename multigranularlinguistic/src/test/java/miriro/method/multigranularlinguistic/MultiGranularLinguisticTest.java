/*
 * Drives the multigranular linguistic method. Assessments on 3 and 5 labels are unified on the
 * 7-label d7 chosen at Select BLTS, aggregated with e1 weighing 2, and filtered to a2. The shared
 * method object from the Activator is tested first, and its steps take their parameters by
 * position in getProcess order.
 */
package miriro.method.multigranularlinguistic;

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

public class MultiGranularLinguisticTest
{
	private static final String PROBLEM = "domain d3 low medium high\ndomain d5 vl l m h vh\ndomain d7 s0 s1 s2 s3 s4 s5 s6\n"
			+ "expert e1\nexpert e2\ncriterion c1\nalternative a1\nalternative a2\n"
			+ "assess e1 a1 c1 d3 high\nassess e1 a2 c1 d3 low\nassess e2 a1 c1 d5 m\nassess e2 a2 c1 d5 l\n"
			+ "weight e1 2\nselect d7\nfilter a2\n";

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
		// The Unification step takes the problem together with the file's twotuple choice in one
		// array.
		Object[] params = { loader.getSelected(), new Object[] { problem, loader.isTwoTuple() }, problem.getAdjustments().getAggregationProcess() };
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

	@Test
	public void checksAProblem() throws IOException
	{
		assertEquals(0, _method.test(load(PROBLEM).getProblem()));
	}

	/**
	 * high on 3 labels peaks at s6, with degrees falling by 0.25 per label. m on 5 labels peaks at
	 * s3.
	 */
	@Test
	public void unifiesAsFuzzySetsOnTheSelectedBLTS() throws IOException
	{
		assertEquals("{[e1, a1, c1]={0.00, 0.00, 0.00, 0.25, 0.50, 0.75, 1.00}, [e1, a2, c1]={1.00, 0.75, 0.50, 0.25, 0.00, 0.00, 0.00}, "
				+ "[e2, a1, c1]={0.00, 0.20, 0.60, 1.00, 0.60, 0.20, 0.00}, [e2, a2, c1]={0.40, 0.80, 0.80, 0.40, 0.00, 0.00, 0.00}}",
				run(load(PROBLEM), "Unification").toString());
	}

	/**
	 * Each degree is a weighted mean per label. For example, at s3 for a1 it is (2·0.25 + 1·1)/3 =
	 * 0.50.
	 */
	@Test
	public void aggregates() throws IOException
	{
		assertEquals("{a1={0.00, 0.07, 0.20, 0.50, 0.53, 0.57, 0.67}, a2={0.80, 0.77, 0.60, 0.30, 0.00, 0.00, 0.00}}", run(load(PROBLEM), "Aggregation process").toString());
	}

	/**
	 * Filter keeps a2's aggregated set unchanged.
	 */
	@Test
	public void filters() throws IOException
	{
		assertEquals("{a2={0.80, 0.77, 0.60, 0.30, 0.00, 0.00, 0.00}}", run(load(PROBLEM), "Filter").toString());
	}

	/**
	 * For a1, the e1 set centres on 5 and the e2 set on 3, so (2·5 + 3)/3 = 4.33, which gives (s4,
	 * 0.33).
	 */
	@Test
	public void aggregatesAndFiltersTwoTuplesWhenAsked() throws IOException
	{
		ProblemLoader loader = load(PROBLEM + "twotuple\n");

		assertEquals("{a1=(s4, 0.33), a2=(s1, 0.17)}", run(loader, "Aggregation process").toString());
		assertEquals("{a2=(s1, 0.17)}", _method.step("Filter", loader.getFilter()).toString());
	}

	/**
	 * Code 2 comes from a null problem, 3 from an expert with no assessments, and 8 from a triple
	 * on an empty anonymous IDomain.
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
		assertEquals(2, _method.test(null));
		assertEquals(3, _method.test(load(PROBLEM + "expert e3\n").getProblem()));
		assertEquals(8, _method.test(otherDomain));
	}
}
