/*
 * Drives the unbalanced method through a small text problem with two experts, two criteria and two
 * alternatives, all assessed in one unbalanced label set, with c2 weighted 2 and a2 filtered. Each
 * test loads the problem afresh, expects the method's check to give 0, and runs the process steps
 * in order up to the step whose result it compares as text. testCodes instead expects the code the
 * check gives for each kind of bad problem.
 */
package miriro.method.unbalanced;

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

public class UnbalancedTest
{
	/**
	 * Each unbalanced label is written label:level:index, the same triples the representation test
	 * expects back, and its levels 3, 5 and 9 are the levels the hierarchy test expects.
	 */
	private static final String PROBLEM = "unbalanced u N:3:0 L:5:1 M:5:2 H:9:6 VH:9:7 T:9:8\n"
			+ "expert e1\nexpert e2\ncriterion c1\ncriterion c2\nalternative a1\nalternative a2\n"
			+ "assess e1 a1 c1 u H\nassess e1 a1 c2 u T\nassess e1 a2 c1 u L\nassess e1 a2 c2 u M\n"
			+ "assess e2 a1 c1 u VH\nassess e2 a1 c2 u M\nassess e2 a2 c1 u N\nassess e2 a2 c2 u L\n"
			+ "weight c2 2\nfilter a2\n";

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
		// Steps take their parameter by position: the first two get none and the third the
		// aggregation process, so this array must follow the order of getProcess.
		Object[] params = { null, null, problem.getAdjustments().getAggregationProcess() };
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
		// When no step's name matches last, Filter runs after the whole process, on the
		// alternatives named by the filter line.
		return _method.step("Filter", loader.getFilter());
	}

	@Test
	public void checksAProblem() throws IOException
	{
		assertEquals(0, _method.test(load(PROBLEM).getProblem()));
	}

	@Test
	public void generatesTheHierarchy() throws IOException
	{
		assertEquals("[[s0, s1, s2], [s0, s1, s2, s3, s4], [s0, s1, s2, s3, s4, s5, s6, s7, s8]]", run(load(PROBLEM), "Generate LH").toString());
	}

	@Test
	public void calculatesTheRepresentation() throws IOException
	{
		assertEquals("N = l(3) index 0, L = l(5) index 1, M = l(5) index 2, H = l(9) index 6, VH = l(9) index 7, T = l(9) index 8",
				run(load(PROBLEM), "Calculate representation"));
	}

	@Test
	public void aggregatesInTheUnbalancedSet() throws IOException
	{
		// Placing each label on the nine-label level as index times 8 over level minus 1 (N 0, L
		// 2, M 4, H 6, VH 7, T 8) and counting c2 twice, a1 averages (6+16+7+8)/6 ≈ 6.17, H plus
		// 0.17, and a2 averages 14/6 ≈ 2.33, L's place 2 plus 0.33.
		assertEquals("{a1=(H, 0.17), a2=(L, 0.33)}", run(load(PROBLEM), "Aggregation process").toString());
	}

	@Test
	public void filters() throws IOException
	{
		assertEquals("{a2=(L, 0.33)}", run(load(PROBLEM), "Filter").toString());
	}

	@Test
	public void testCodes() throws IOException
	{
		Problem otherDomain = load(PROBLEM).getProblem();
		FrameworkElements elements = otherDomain.getFramework().getFrameworkElements();

		// The e1, a1, c1 assessment is moved to an anonymous domain named other, which is expected
		// to give code 8.
		otherDomain.getAdjustments().getElementsDomains().setDomain(elements.getElementManager(ProblemElementType.Expert).getElement("e1"),
				elements.getElementManager(ProblemElementType.Alternative).getElement("a1"),
				elements.getElementManager(ProblemElementType.Criterion).getElement("c1"), "other", new IDomain()
				{
				});
		assertEquals(2, _method.test(null));
		assertEquals(3, _method.test(load(PROBLEM + "expert e3\n").getProblem()));
		assertEquals(3, _method.test(load("expert e1\n").getProblem()));
		// Here one assessment lies in a second unbalanced set v (code 4), and in the last case u
		// is declared as a plain domain with the same labels (code 9).
		assertEquals(4, _method.test(load(PROBLEM.replace("assess e2 a2 c2 u L", "unbalanced v N:3:0 L:5:1\nassess e2 a2 c2 v L")).getProblem()));
		assertEquals(8, _method.test(otherDomain));
		assertEquals(9, _method.test(load(PROBLEM.replace("unbalanced u N:3:0 L:5:1 M:5:2 H:9:6 VH:9:7 T:9:8", "domain u N L M H VH T")).getProblem()));
	}
}
