// Stand-in for the host framework: the kinds of elements of a problem.
package miriro.dmp.framework.elements;

public enum ProblemElementType
{
	Alternative, Criterion, Expert
}
