/*
 * Runs the method as named steps whose fields carry state between calls. A chosen fuzzy set
 * becomes the unification domain, a problem's evaluations are unified onto it, and then
 * alternatives are aggregated and filtered. The steps must run in that order, and test first
 * checks that every element combination has a fuzzy set domain.
 */
package miriro.method.multigranularlinguistic;

import miriro.dmp.Problem;
import miriro.dmp.ProblemResult;
import miriro.dmp.adjustments.Adjustments;
import miriro.dmp.adjustments.AggregationProcess;
import miriro.dmp.adjustments.ElementsDomains;
import miriro.dmp.framework.Framework;
import miriro.dmp.framework.elements.ElementManager;
import miriro.dmp.framework.elements.FrameworkElements;
import miriro.dmp.framework.elements.ProblemElement;
import miriro.dmp.framework.elements.ProblemElementType;
import miriro.dmp.framework.method.Method;
import miriro.dmp.framework.method.steps.UnificationStep;
import miriro.dmp.framework.method.steps.UnifiedAggregationStep;
import miriro.dmp.framework.method.steps.UnifiedFilterStep;
import miriro.valuation.domain.fuzzyset.FuzzySet;

public class MultiGranularLinguistic extends Method {
	protected FuzzySet _unificationDomain = null;

	protected Problem _unification = null;

	protected AggregationProcess _aggregationProcess;

	private boolean _aggregateTwoTupleValues = false;

	private Problem _twoTupleUnification;

	public MultiGranularLinguistic() {
		_process = new String[] { "Select BLTS", "Unification", "Aggregation process" };
		// These are the nonzero codes that test can return, listed in the order it checks for
		// them.
		_conditions = new int[] { 2, 3, 8 };
	}

	@Override
	public ProblemResult evaluateProblem(Problem problem) {
		return null;
	}

	public void setUnificationDomain(FuzzySet domain) {
		// This compares references, so the cached unification is cleared only when a different
		// FuzzySet instance arrives.
		if (_unificationDomain != domain) {
			_unification = null;
			_unificationDomain = domain;
		}
	}

	public FuzzySet getUnificationDomain() {
		return _unificationDomain;
	}

	@Override
	public Object step(String step, Object params) {
		Object result = null;
		if ("Select BLTS".equals(step)) {
			setUnificationDomain((FuzzySet) params);
		} else if ("Unification".equals(step)) {
			// params is an Object[] holding a problem and a Boolean flag, and a null flag fails on
			// unboxing.
			Problem auxProblem = (Problem) ((Object[]) params)[0];
			_aggregateTwoTupleValues = (Boolean) ((Object[]) params)[1];
			_unification = UnificationStep.unification(auxProblem, _unificationDomain, false);
			if (_aggregateTwoTupleValues) {
				_twoTupleUnification = UnificationStep.unifiedEvaluationToTwoTuple(_unification, _unificationDomain);
			} else {
				// The field is cleared so that no two-tuple form from an earlier run lingers.
				_twoTupleUnification = null;
			}
			result = _unification.getEvaluations().getAll();
		} else if ("Aggregation process".equals(step)) {
			_aggregationProcess = (AggregationProcess) params;
			UnifiedAggregationStep unifiedAggregation;
			if (_aggregateTwoTupleValues) {
				// The two-tuple form is rebuilt lazily, which relies on Unification having already
				// set _unification.
				if (_twoTupleUnification == null) {
					_twoTupleUnification = UnificationStep.unifiedEvaluationToTwoTuple(_unification, _unificationDomain);
				}
				unifiedAggregation = new UnifiedAggregationStep(_twoTupleUnification, _aggregationProcess);
			} else {
				unifiedAggregation = new UnifiedAggregationStep(_unification, _aggregationProcess);
			}
			result = unifiedAggregation.aggregateAlternatives();
		} else if ("Filter".equals(step)) {
			UnifiedFilterStep unifiedFilter;
			if (_aggregateTwoTupleValues) {
				if (_twoTupleUnification == null) {
					_twoTupleUnification = UnificationStep.unifiedEvaluationToTwoTuple(_unification, _unificationDomain);
				}
				// Filter reuses the aggregation process stored by the last Aggregation step.
				unifiedFilter = new UnifiedFilterStep(_twoTupleUnification, _aggregationProcess);
			} else {
				unifiedFilter = new UnifiedFilterStep(_unification, _aggregationProcess);
			}
			// Unknown step names fall through every branch and return null.
			result = unifiedFilter.filterAlternatives((Object[]) params);
		}
		return result;
	}

	@Override
	public int test(Problem problem) {
		if (problem != null) {
			Adjustments adjustments = problem.getAdjustments();
			ElementsDomains elementsDomains = adjustments.getElementsDomains();

			Framework framework = problem.getFramework();
			FrameworkElements frameworkElements = framework.getFrameworkElements();

			ElementManager expertsManager = frameworkElements.getElementManager(ProblemElementType.Expert);
			ElementManager alternativesManager = frameworkElements.getElementManager(ProblemElementType.Alternative);
			ElementManager criteriaManager = frameworkElements.getElementManager(ProblemElementType.Criterion);
			// If any manager is empty, the loops never run and 0 is returned.
			for (ProblemElement expert : expertsManager.getAll()) {
				for (ProblemElement criterion : criteriaManager.getAll()) {
					for (ProblemElement alternative : alternativesManager.getAll()) {
						// The arguments are passed as expert, alternative, criterion, unlike the
						// loop nesting. The first failing combination decides the result: 3 when
						// no domain is found, and 8 when its second entry is not a FuzzySet.
						Object[] domainData = elementsDomains.generateDomain(expert, alternative, criterion);
						if (domainData == null) {
							return 3;
						}
						if (!(domainData[1] instanceof FuzzySet)) {
							return 8;
						}
					}
				}
			}
			return 0;
		}
		return 2;
	}
}
