/*
 * Drives the ELH method as the host does on a small problem text: two experts assess on 3 and 4
 * labels, and e1 weighs 2. All tests share the one method object held by the Activator. So run
 * calls test(problem) first and expects 0, then runs the steps in getProcess order, and the
 * getters read the state that the last calls left.
 */
package miriro.method.elh;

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

public class ELHTest
{
	private static final String PROBLEM = "domain d3 low medium high\ndomain d4 none little much all\n"
			+ "expert e1\nexpert e2\ncriterion c1\nalternative a1\nalternative a2\n"
			+ "assess e1 a1 c1 d3 high\nassess e1 a2 c1 d3 low\nassess e2 a1 c1 d4 much\nassess e2 a2 c1 d4 none\n"
			+ "weight e1 2\nselect d4\nfilter a1\n";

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
		// Parameters match the process steps by position, so a change to the order or length of
		// getProcess breaks this pairing.
		Object[] params = { problem, problem, problem.getAdjustments().getAggregationProcess(), loader.getSelected() };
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
	 * Gaps of 2 and 3 labels give lcm 6, so the new set has 7 labels, s0..s6. The returned array
	 * holds its tag, its name and the set.
	 */
	@Test
	public void generatesTheUnificationDomain() throws IOException
	{
		Object[] domain = (Object[]) run(load(PROBLEM), "Generate unification domain");

		assertEquals("l(3,7)", domain[0]);
		assertEquals("generate", domain[1]);
		assertEquals("[s0, s1, s2, s3, s4, s5, s6]", domain[2].toString());
	}

	/**
	 * much is label 2 of 4, so it sits at 2/3 of 6 steps, which is s4. high is the top of 3
	 * labels, so it becomes s6.
	 */
	@Test
	public void unifies() throws IOException
	{
		assertEquals("{[e1, a1, c1]=(s6, 0.00), [e1, a2, c1]=(s0, 0.00), [e2, a1, c1]=(s4, 0.00), [e2, a2, c1]=(s0, 0.00)}", run(load(PROBLEM), "Unification").toString());
	}

	/**
	 * a1 is (2·6 + 1·4)/3 = 5.33, which gives s5 plus 0.33.
	 */
	@Test
	public void aggregates() throws IOException
	{
		assertEquals("{a1=(s5, 0.33), a2=(s0, 0.00)}", run(load(PROBLEM), "Aggregation process").toString());
	}

	/**
	 * On d4, 5.33·3/6 = 2.67, which is all minus 0.33. Filtering again after a new select reuses
	 * the stored aggregate without aggregating again.
	 */
	@Test
	public void filtersInTheResultsDomain() throws IOException
	{
		ProblemLoader loader = load(PROBLEM);

		assertEquals("{a1=(all, -0.33)}", run(loader, "Filter").toString());
		// The unification domain itself as results domain: no transform.
		_method.step("Select results domain", ((ELH) _method).getUnificationDomain());
		assertEquals("{a1=(s5, 0.33)}", _method.step("Filter", loader.getFilter()).toString());
	}

	/**
	 * Code 3 comes from an expert with no assessments or from a lone expert. Code 8 comes from a
	 * triple on an empty anonymous IDomain, 13 from an unbalanced domain, and 14 from two domains
	 * of 3 labels each.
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
		assertEquals(13, _method.test(load(PROBLEM.replace("domain d4 none little much all", "unbalanced d4 none:3:0 little:5:2 much:5:3 all:3:2")).getProblem()));
		assertEquals(14, _method.test(load(PROBLEM.replace("domain d4 none little much all", "domain d4 none little much")).getProblem()));
	}

	/**
	 * A user domain named generate pushes the new set to the name generate_1. With 3 and 5 labels,
	 * lcm(2,4) + 1 = 5 matches d5, so d5 serves as the unification set and only two levels exist.
	 */
	@Test
	public void generatesTheSetUnderTheNextFreeNameOnlyWhenItsSizeIsNew() throws IOException
	{
		Object[] generated = (Object[]) run(load(PROBLEM.replace("d3", "generate")), "Generate unification domain");

		assertEquals("generate_1", generated[1]);

		// Sizes 3 and 5: the lcm gives 5 again, so the largest user set unifies.
		Object[] largest = (Object[]) run(load("domain d3 low medium high\ndomain d5 s0 s1 s2 s3 s4\nexpert e1\nexpert e2\ncriterion c1\nalternative a1\n"
				+ "assess e1 a1 c1 d3 low\nassess e2 a1 c1 d5 s4\n"), "Generate unification domain");

		assertEquals("l(2,5)", largest[0]);
		assertEquals("d5", largest[1]);
		assertEquals(2, ((ELH) _method).getLHDomains().length);
	}
}
